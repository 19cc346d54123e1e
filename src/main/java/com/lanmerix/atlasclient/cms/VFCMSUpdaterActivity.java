/*
 * Hosts the update screen and adds one of two fragments to rootFrameLayout: the APK update
 * fragment when the intent's "ApkUpdate" extra is true, and the content update fragment otherwise.
 * It closes at once while an on-demand download is flagged. Back is ignored until a fragment
 * reports an error through setDownloadIsError.
 */
package com.lanmerix.atlasclient.cms;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.lanmerix.atlasclient.downloader.VFDownloadService;
import com.lanmerix.atlasclient.fragments.VFCMSApkUpdateFragment;
import com.lanmerix.atlasclient.fragments.VFCMSUpdateFragment;
import com.lanmerix.codebase.R;
import com.lanmerix.codebase.databinding.ActivityAtlasStartingBinding;

public class VFCMSUpdaterActivity extends AppCompatActivity {

    ActivityAtlasStartingBinding binding;
    /**
     * Only setDownloadIsError changes this; while it is false, onBackPressed does nothing.
     */
    boolean download_is_error = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Set up the status bar colours
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            // From API 23 a white bar with SYSTEM_UI_FLAG_LIGHT_STATUS_BAR gives dark icons; on
            // API 21 and 22 that flag is unavailable, so light gray is used instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                View decorView = getWindow().getDecorView();
                window.setStatusBarColor(Color.WHITE);
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // light gray status bar:
                window.setStatusBarColor(Color.LTGRAY);
            }
        }

        binding = DataBindingUtil.setContentView(this, R.layout.activity_atlas_starting);

        // Only on first creation: after recreation the fragment manager restores the added
        // fragment, and adding another would stack a second one.
        if (savedInstanceState == null) {
            startUpdate();
        }
    }

    public void startUpdate() {
        // An on-demand download owns the service, so this screen closes instead of starting its
        // own update.
        if (VFDownloadService.isDownloadOnDemand()) {
            finish();
            return;
        }

        if (getIntent().getBooleanExtra("ApkUpdate", false)) {
            getSupportFragmentManager().beginTransaction()
                    .setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
                    .add(R.id.rootFrameLayout, new VFCMSApkUpdateFragment())
                    .commit();
        } else {
            getSupportFragmentManager().beginTransaction()
                    .setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
                    .add(R.id.rootFrameLayout, new VFCMSUpdateFragment())
                    .commit();
        }
    }

    public void setDownloadIsError(boolean error) {
        this.download_is_error = error;
    }

    @Override
    public void onBackPressed() {
        if (download_is_error) {
            super.onBackPressed();
        }
    }
}
