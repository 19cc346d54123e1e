/*
 * Forwards a view, label and text unchanged to VFStringUtil.setAtlasStringToView, adding no logic.
 */
package com.lanmerix.panic3dkit;

import android.view.View;

import com.lanmerix.atlasclient.utils.VFStringUtil;

public class P3DKDataBindingHelper {

    public static void setAtlasStringToView(View view, String label, String text) {
        VFStringUtil.setAtlasStringToView(view, label, text);
    }


}
