/*
 * Builds the player from the VFPanoWebPlayerFeature passed in the intent: onCreate applies the
 * feature's style overrides, checks that the tour's entry page is on disk, and only then
 * configures and loads the WebView. The activity's pause, resume and destroy are passed on to the
 * WebView, and the feature also supplies the title and name that the analytics screen reports.
 */
package com.lanmerix.panoplayer.activities;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.lanmerix.appstyle_feature.VFAppStyle;
import com.lanmerix.atlasclient.VFApi;
import com.lanmerix.atlasclient.feature.VFAppStyleFeature;
import com.lanmerix.atlasclient.model.queries.VFAppQuery;
import com.lanmerix.atlasclient.shared_base_activities.VFPageBaseActivity;
import com.lanmerix.atlasclient.utils.VFDeviceUtil;
import com.lanmerix.atlasclient.utils.VFStringUtil;
import com.lanmerix.codebase.R;
import com.lanmerix.logging_analytics.VFIAnalyticsScreen;
import com.lanmerix.panoplayer.config.VFPanoWebPlayerFeature;

import java.io.File;

/**
 * Plays a downloaded web panorama tour: its local entry page in a full-screen WebView with
 * JavaScript and access to the tour's own files. Back steps through the tour's history first.
 */
public class VFPanoWebPlayerActivity extends VFPageBaseActivity implements VFIAnalyticsScreen {
    /**
     * Key under which the starting intent must carry the parcelable VFPanoWebPlayerFeature;
     * onCreate reads the feature through it before anything else uses it.
     */
    public static final String CONFIG_OBJECT_EXTRA = "CONFIG_OBJECT_EXTRA";

    private VFPanoWebPlayerFeature feature;
    private WebView webView;
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        feature = getIntent().getParcelableExtra(CONFIG_OBJECT_EXTRA);
        setContentView(R.layout.activity_pano_web_player);

        webView = findViewById(R.id.webView);
        progressBar = findViewById(R.id.progressBar);
        findViewById(R.id.rootView).setBackgroundColor(VFAppStyle.getBackgroundColor());

        // The value "app_default" keeps the app-wide status bar; any other value is handed to
        // handleStatusbar.
        if (!feature.getStatusBar().equals("app_default")) {
            VFAppStyleFeature.handleStatusbar(this, feature.getStatusBar());
        }
        // Only the phone value decides whether orientation is overridden at all; a tablet then
        // uses its own value, so if the phone value is "app_default" the tablet value is never
        // applied, even on a tablet.
        if (!feature.getScreenOrientation().equals("app_default")) {
            if (VFDeviceUtil.isTablet()) {
                VFAppStyleFeature.handleOrientation(this, feature.getScreenOrientationTablet());
            } else {
                VFAppStyleFeature.handleOrientation(this, feature.getScreenOrientation());
            }
        }

        String indexHtmlPath = feature.getAbsoluteIndexHtmlFilePath(this);
        // A missing path or file ends the activity with a toast; the return keeps setupWebView
        // from running after finish.
        if (indexHtmlPath == null || !new File(indexHtmlPath).exists()) {
            Toast.makeText(this, VFStringUtil.getString(this, "panotour_player_tour_not_available", R.string.panotour_player_tour_not_available), Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        setupWebView(Uri.fromFile(new File(indexHtmlPath)).toString());
    }

    private void setupWebView(String url) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // The tour loads its scripts, tiles and panoramas from beside its entry page.
        settings.setAllowFileAccess(true);
        settings.setAllowFileAccessFromFileURLs(true);
        settings.setMediaPlaybackRequiresUserGesture(false);

        // A plain WebViewClient keeps followed links inside this WebView instead of handing them
        // to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress runs from 0 to 100: at 40 the bar shows, at 100 it hides.
                progressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
            }
        });
        webView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        if (webView != null) {
            webView.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public Object getFeature() {
        return feature;
    }

    @Override
    public String getScreenTitle() {
        return feature.getTitle();
    }

    @Override
    public String getAppTitle() {
        try {
            // Any failure looking up the app, such as no app for the token, reports an empty
            // title.
            return VFAppQuery.getApp(VFApi.getAppToken(this)).getTitle();
        } catch (Exception e) {
            return "";
        }
    }

    @Override
    public String getFeatureName() {
        return "Panorama Tour";
    }
}
