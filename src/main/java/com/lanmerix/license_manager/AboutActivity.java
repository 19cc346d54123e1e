package com.lanmerix.license_manager;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Screen showing the app version and a button that opens the license dialog.
 */

public class AboutActivity extends AppCompatActivity {
    /**
     * Assigned by AboutActivity_ when the content view is set; stays null if this class is started
     * directly.
     */
    TextView about_version;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_layout);
        about_version.setText("1.0");
    }

    public void about_show_licenses() {
        VFLicenseManager.getLicenseManager().showLicenseDialog(AboutActivity.this);
    }
}
