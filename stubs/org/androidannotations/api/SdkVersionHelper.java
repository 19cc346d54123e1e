// Stand-in for AndroidAnnotations' SdkVersionHelper (the served api versions don't match the
// generated AboutActivity_): the running platform's SDK level.
package org.androidannotations.api;

import android.os.Build;

public class SdkVersionHelper {
    public static int getSdkInt() {
        return Build.VERSION.SDK_INT;
    }
}
