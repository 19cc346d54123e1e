/*
 * Entry screen launched by the splash screen; it only forwards onCreate to VFCMSMainActivity and
 * adds no behaviour of its own.
 */
package com.lanmerix.app.activities;

import android.os.Bundle;

import com.lanmerix.atlasclient.cms.VFCMSMainActivity;

public class MainActivity extends VFCMSMainActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
