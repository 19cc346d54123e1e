/*
 * Shows a web page inside the app, taken from a VFWebAction passed in the fragment arguments, with
 * a progress bar over it until loading ends. onCreateView inflates the layout, binds the progress
 * bar and WebView, then calls setupFragment, which configures the WebView, installs the inner
 * client and loads the action's link. The client keeps every navigation inside the WebView and
 * shares the loadingFinished and redirect flags with the fragment to decide when a load has truly
 * finished. With no arguments nothing is loaded and the bar stays visible.
 */
package com.lanmerix.atlasclient.fragments;

import android.app.Fragment;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.lanmerix.atlasclient.model.actions.VFWebAction;
import com.lanmerix.codebase.R;

public class VFWebActionFragment extends Fragment {

    /**
     * Bundle key under which callers put the VFWebAction parcelable that setupFragment reads.
     */
    public static final String CONFIG_OBJECT_EXTRA = "CONFIG_OBJECT_EXTRA";

     ProgressBar progressBar;
     WebView webView;
    /**
     * Set by the client callbacks; true only once a page finishes with no navigation interrupting
     * it.
     */
    boolean loadingFinished = true;
    /**
     * Marks that a new URL was requested while a page was still loading, so the next
     * onPageFinished belongs to the interrupted page and is ignored.
     */
    boolean redirect = false;

    private VFWebAction mWebAction;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_web_action, container, false);
        progressBar = (ProgressBar)view.findViewById(R.id.progressBar);
        webView = (WebView)view.findViewById(R.id.webView);

        // Must run after both views are looked up, since it uses them directly.
        setupFragment();

        return view;
    }

    private void test() {
    }


    protected void setupFragment(){
        progressBar.getIndeterminateDrawable().setColorFilter(Color.RED, PorterDuff.Mode.MULTIPLY);
        progressBar.setVisibility(View.VISIBLE);
        progressBar.animate();

        Bundle b = getArguments();
        if (b!=null) {
            mWebAction = (VFWebAction)b.getParcelable(CONFIG_OBJECT_EXTRA);

            webView.getSettings().setPluginState(WebSettings.PluginState.ON);

            webView.getSettings().setJavaScriptEnabled(true);
            webView.setHorizontalScrollBarEnabled(false);
            webView.setVerticalScrollBarEnabled(false);
            webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

            webView.getSettings().setBuiltInZoomControls(false);
            webView.getSettings().setAppCacheEnabled(true);
            webView.getSettings().setSupportZoom(false);
            webView.getSettings().setAllowFileAccess(true);
            webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
            webView.getSettings().setAllowFileAccessFromFileURLs(false);

            // Zooms out the webview so see the whole page
            webView.setInitialScale(0);
            webView.getSettings().setLoadWithOverviewMode(true);


            // Dimmed translucent background while loading; onPageFinished switches it to white.
            webView.setBackgroundColor(Color.parseColor("#60000000"));


            webView.setWebViewClient(new VFInAppWebViewClient());
            webView.loadUrl(mWebAction.getWebsiteLink());

        }
    }


    private class VFInAppWebViewClient extends WebViewClient {

        public VFInAppWebViewClient() {

            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url){
            //do not open the other pages in the chrome but inside the webview.
            if(!loadingFinished){
                redirect = true;
            }
            loadingFinished = false;
            view.loadUrl(url);
            // Returning true tells the WebView the URL was already handled here by the loadUrl
            // call above.
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            loadingFinished = false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Example: a link tapped mid-load sets redirect, so the old page's onPageFinished only
            // clears redirect and keeps the bar, and the new page's finish then hides it.
            if(!redirect){
                loadingFinished = true;
            }
            if(loadingFinished && !redirect){
                //HIDE LOADING IT HAS FINISHED
                progressBar.setVisibility(View.GONE);
                webView.setBackgroundColor(Color.WHITE);
            } else{
                redirect = false;
            }
        }

    }
}
