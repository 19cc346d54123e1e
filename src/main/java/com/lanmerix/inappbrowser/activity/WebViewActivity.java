/*
 * Full-screen in-app browser that loads the page named by the InAppBrowserConfig in its launch
 * intent. onCreate reads that config before setupActivity, because the web view setup, the toolbar
 * and the indicator colors all read it; the page load starts before the toolbar is built. A Chrome
 * client drives a spinner and a width-based progress strip. The menu shares the current page or
 * opens it externally, and back walks page history before closing.
 */
package com.lanmerix.inappbrowser.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.lanmerix.appstyle_feature.VFAppStyle;
import com.lanmerix.atlasclient.VFApi;
import com.lanmerix.atlasclient.feature.VFAppStyleFeature;
import com.lanmerix.atlasclient.model.queries.VFAppQuery;
import com.lanmerix.atlasclient.shared_base_activities.VFPageBaseActivity;
import com.lanmerix.atlasclient.utils.VFStringUtil;
import com.lanmerix.codebase.R;
import com.lanmerix.common_tools.utils.CustomToolbar;
import com.lanmerix.inappbrowser.InAppBrowserConfig;
import com.lanmerix.inappbrowser.VFWebViewFeature;
import com.lanmerix.logging_analytics.VFIAnalyticsScreen;

public class WebViewActivity extends VFPageBaseActivity implements VFIAnalyticsScreen {
    public static final String EXTRA_IN_APP_BROWSER_CONFIG = "EXTRA_IN_APP_BROWSER_CONFIG";

    View rootView;
    WebView webView;
    CustomToolbar toolbar;
    ProgressBar progressBar;
    FrameLayout loadingIndicatorContainer;
    View loadingIndicator;
    /**
     * Set once in onCreate from the intent extra. A launch must carry that extra, since every
     * setup step dereferences it.
     */
    InAppBrowserConfig config = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.config = getIntent().getParcelableExtra(EXTRA_IN_APP_BROWSER_CONFIG);

        setContentView(R.layout.activity_web_view);

        this.rootView = findViewById(R.id.rootView);
        webView = findViewById(R.id.webView);
        toolbar = findViewById(R.id.toolbar);
        progressBar = findViewById(R.id.progressBar);
        loadingIndicatorContainer = findViewById(R.id.loadingIndicatorContainer);
        loadingIndicator = findViewById(R.id.loadingIndicator);

        // Status bar coloring needs the Lollipop window API; older devices keep their default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(VFAppStyle.getForegroundColor());
        }

        // Replaces the default user agent with a fixed iPhone string before any page loads, so
        // sites that branch on the agent answer as they would to that phone.
        webView.getSettings().setUserAgentString(
                "Mozilla/5.0 (iPhone; CPU iPhone OS 8_3 like Mac OS X) " +
                "AppleWebKit/600.14 (KHTML, like Gecko) }Mobile/12F70");

        this.setupActivity();
    }

    public void setupActivity() {
        this.setupWebView();
        this.setupToolbar();

        // The same color fills the progress strip and is multiplied into the spinner's drawable.
        loadingIndicator.setBackgroundColor(this.config.getLoadingIndicatorColor());
        progressBar.getIndeterminateDrawable().setColorFilter(this.config.getLoadingIndicatorColor(), PorterDuff.Mode.MULTIPLY);
    }

    private void setupToolbar(){
        setSupportActionBar(toolbar);

        String title = this.config.getTitle();
        // A null title becomes empty, so the action bar and the custom title view both receive a
        // string.
        if (title == null) title = "";

        getSupportActionBar().setTitle(title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        Drawable upArrow = getResources().getDrawable(R.drawable.ic_close);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);
        getSupportActionBar().setHomeActionContentDescription("webviewActivityGoBackButton");
        getSupportActionBar().setDisplayShowCustomEnabled(true);

        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setBackgroundColor(this.config.getMenuBarColor());
        // setDisplayOptions replaces all flags with DISPLAY_SHOW_CUSTOM alone. Home-as-up and the
        // built-in title stay off, and the inflated custom view carries the title.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        View customNavView = getLayoutInflater().inflate(R.layout.abs_layout, null);
        ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.MATCH_PARENT,Gravity.CENTER);
        getSupportActionBar().setCustomView(customNavView, layoutParams);

        TextView mTitleTextView =  getSupportActionBar().getCustomView().findViewById(R.id.titleText);
        mTitleTextView.setText(title);

        // Status bar and orientation overrides exist only on VFWebViewFeature. With any other
        // config the cast throws, and the empty catch leaves the app defaults in place.
        try {
            if  (!((VFWebViewFeature) this.config).getStatusBar().equals("app_default"))
                VFAppStyleFeature.handleStatusbar(this, ((VFWebViewFeature) this.config).getStatusBar());
            if (!((VFWebViewFeature) this.config).getScreenOrientation().equals("app_default"))
                VFAppStyleFeature.handleOrientation(this, ((VFWebViewFeature) this.config).getScreenOrientation());
        } catch (Exception e){

        }

        // Weighted brightness from 0 to 255, with red, green and blue weighted 0.299, 0.587 and
        // 0.114.
        double luma = ((0.299 * Color.red(this.config.getMenuBarColor())) +
                (0.587 * Color.green(this.config.getMenuBarColor())) +
                (0.114 * Color.blue(this.config.getMenuBarColor())));

        // light menu bar: dark text and icons, otherwise white
        if (1 - luma/255 < 0.5) {
            // The test holds when luma exceeds 127.5. Gray 128 gives 1 - 0.502 = 0.498 and picks
            // black; gray 127 gives 0.502 and picks white.
            toolbar.setTitleTextColor(Color.BLACK);
            mTitleTextView.setTextColor(Color.BLACK);
            toolbar.setItemColor(Color.BLACK);
        } else {
            mTitleTextView.setTextColor(Color.WHITE);
            toolbar.setItemColor(Color.WHITE);
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.share, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The close icon is the home item; it ends the activity rather than stepping back in page
        // history.
        if (item.getItemId() == android.R.id.home){
            finish();
            return true;
        }

        if (item.getItemId() == R.id.action_share) {
            // Shares the URL the WebView shows now, which can differ from the configured one after
            // links or redirects.
            String pageURL = webView.getUrl();

            Intent share = new Intent(android.content.Intent.ACTION_SEND);
            share.setType("text/plain");
            share.putExtra(android.content.Intent.EXTRA_SUBJECT, VFStringUtil.getString(this, "professional_view_cell_item_share_button", R.string.inappbrowser_share_action));
            share.putExtra(android.content.Intent.EXTRA_TEXT, pageURL);
            startActivity(Intent.createChooser(share, VFStringUtil.getString(this, "professional_view_cell_item_share_button", R.string.inappbrowser_share_action)));
            return true;
        }

        if (item.getItemId() == R.id.action_open) {
            String pageURL = webView.getUrl();
            // Hands the current page to whichever app handles ACTION_VIEW for it.
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(pageURL));
            startActivity(i);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void setupWebView(){
        // Setting an empty WebViewClient keeps link navigation inside this WebView instead of
        // launching another app.
        webView.setWebViewClient(new WebViewClient(){});
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (progressBar!=null) {
                    // The spinner shows only during the first half of loading; from 50 percent on
                    // it is hidden.
                    if (newProgress < 50)
                        progressBar.setVisibility(View.VISIBLE);
                    else progressBar.setVisibility(View.INVISIBLE);
                }

                if (webView.getTitle()!=null) {
                    // Once the page has a title, the configured title wins. The page's own title
                    // is used only when none was configured.
                    String title = config.getTitle();
                    if (title != null) {
                        getSupportActionBar().setTitle(title);
                    } else {
                        getSupportActionBar().setTitle(view.getTitle());
                    }
                }

                if (loadingIndicatorContainer != null) {
                    FrameLayout.LayoutParams fParams = (FrameLayout.LayoutParams) loadingIndicator.getLayoutParams();

                    // The strip grows with progress: a 400 px container at 25 percent gives 400 /
                    // 100 * 25 = 100 px. Before layout the container width is 0, so the strip
                    // stays empty.
                    double indicatorWidth = loadingIndicatorContainer.getWidth();
                    fParams.width = (int)((indicatorWidth / 100) * (double)newProgress);
                    loadingIndicator.setLayoutParams(fParams);
                }

            }
        });

        webView.getSettings().setJavaScriptEnabled(true);

        webView.getSettings().setBuiltInZoomControls(true);

        String url = config.getUrl();

        if (url != null && !url.startsWith("http://") && !url.startsWith("https://")){
            url = "http://" + url;
        }

        webView.loadUrl(url);

    }


    @Override
    public void onBackPressed() {

        // Back steps through the page history first and closes the activity only when none is
        // left.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public Object getFeature() {
        return this.config;
    }

    @Override
    public String getScreenTitle() {
        return this.config.getTitle();
    }

    @Override
    public String getAppTitle() {
        try {
            // Any exception from the app lookup yields an empty title instead of propagating.
            return VFAppQuery.getApp(VFApi.getAppToken(this)).getTitle();
        } catch (Exception e){
            return "";
        }
    }

    @Override
    public String getFeatureName() {
        return "Web Page";
    }
}
