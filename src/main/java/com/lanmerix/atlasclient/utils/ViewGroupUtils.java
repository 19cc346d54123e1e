/*
 * Wraps an activity's content view in a tagged FrameLayout so that small overlay labels can sit on
 * top of the existing layout. It also offers helpers to detach a view or swap it within its
 * parent. Two lifecycle-callback objects drive the overlays when a task's root activity starts.
 * One adds a faint corner button that opens bundled legal pages or the about screen. The other
 * adds a faint version label, but only for version names ending in DEBUG, DRAFT or BETA. Each
 * overlay uses its own tag, so both can sit on one activity, and a child-count check stops
 * repeated starts from stacking copies.
 */
package com.lanmerix.atlasclient.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lanmerix.atlasclient.cms.VFAboutActivity;
import com.lanmerix.atlasclient.onboarding.OnboardingActivity;
import com.lanmerix.codebase.R;

import java.util.ArrayList;

public class ViewGroupUtils {


    /**
     * Casts the parent to ViewGroup. A detached view yields null, which both callers below check
     * before using it.
     */
    public static ViewGroup getParent(View view) {
        return (ViewGroup) view.getParent();
    }
    public static void removeView(View view) {
        ViewGroup parent = getParent(view);
        if (parent != null) {
            parent.removeView(view);
        }
    }
    /**
     * Puts newView at the exact child index currentView held, so sibling order is kept. newView is
     * first detached from any parent it already has, because adding a view that still has a parent
     * throws. Nothing happens when currentView has no parent.
     */
    public static void replaceView(View currentView, View newView) {
        ViewGroup parent = getParent(currentView);
        if (parent == null) {
            return;
        }
        // The index is read before removal because removing currentView shifts later siblings down
        // one place.
        final int index = parent.indexOfChild(currentView);
        removeView(currentView);
        removeView(newView);
        parent.addView(newView, index);
    }


    public static FrameLayout reframeContentView(Activity activity){
        return reframeContentView(activity, "ReframedContentViewFrameLayout");
    }

    /**
     * Returns the frame with the given tag and creates it only once. The first call moves the
     * activity's top content view into a new tagged FrameLayout placed where that view was; later
     * calls find the same frame. A second tag wraps the existing frame once more. findViewWithTag
     * also searches descendants, so each tag still resolves to its own frame.
     */
    public static FrameLayout reframeContentView(Activity activity, Object tag) {
        ViewGroup contentView = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);

        if (contentView.findViewWithTag(tag) != null){
            return (FrameLayout) contentView.findViewWithTag(tag);
        }
        ViewGroup parent = (ViewGroup) contentView.getParent();
        // The content view must leave its parent before it can be added to the new frame.
        parent.removeView(contentView);
        FrameLayout layout = new FrameLayout(activity);
        layout.setTag(tag);
        layout.addView(contentView);
        parent.addView(layout);
        return layout;
    }

    /**
     * Adds the about/legal button at the bottom end corner. It skips the about screen itself,
     * onboarding, and any activity whose class name contains StartupActivity. Any exception, such
     * as a failure to list assets, is printed and the activity is left unchanged.
     */
    public static void insertAboutTheAppButton(final Activity activity){
        if (activity instanceof VFAboutActivity) {
            return;
        }

        //Don't show on the startup activities!
        if (activity.getLocalClassName().contains("StartupActivity")){
            return;
        }

        if (activity instanceof OnboardingActivity){
            return;
        }

        try {
            FrameLayout reframedView = ViewGroupUtils.reframeContentView(activity);

            // The frame holds only the wrapped content view until the button is added. A count
            // above one means a button is already there, so a repeat start adds none.
            if (reframedView.getChildCount() <= 1) {

                // Files under assets/aboutpage decide the behaviour. If any exist, the label reads
                // as legal info and a tap opens a picker; otherwise a tap goes straight to the
                // about screen.
                String[] pages = activity.getAssets().list("aboutpage");
                boolean hasPages = pages != null && pages.length > 0;

                TextView aboutTextView = new TextView(activity);
                if (hasPages){
                    aboutTextView.setText(R.string.atlas_legal_info);
                }else {
                    aboutTextView.setText(R.string.about_the_app);
                }
                aboutTextView.setTextColor(ContextCompat.getColor(activity, R.color.aboutTheAppButtonTextColor));
                // The size is in scaled pixels, and alpha 0.2 keeps the label faint over the
                // content.
                aboutTextView.setTextSize(10);
                aboutTextView.setAlpha(0.2f);
                aboutTextView.setBackgroundColor(Color.TRANSPARENT);
                aboutTextView.setTypeface(Typeface.DEFAULT_BOLD);
                aboutTextView.setOnClickListener(view -> {
                    if (hasPages){
                        AlertDialog.Builder alert = new AlertDialog.Builder(activity);
                        alert.setPositiveButton(android.R.string.ok, (dialog, which) -> dialog.dismiss());

                        ArrayList<String> pageList = new ArrayList<>();
                        for (int i = 0; i < pages.length; i++){
                            // The ".html" suffix is dropped, and a name without it is listed
                            // whole. Example: "terms.html" becomes "terms".
                            int htmlIndex = pages[i].lastIndexOf(".html");
                            pageList.add(htmlIndex < 0 ? pages[i] : pages[i].substring(0, htmlIndex));
                        }
                        // The about entry always comes last, after every asset page. Example: the
                        // assets terms.html and privacy.html give the items terms, privacy and the
                        // about entry, so index 2 opens the about screen.
                        pageList.add(activity.getString(R.string.about_the_app));

                        alert.setItems(pageList.toArray(new String[pageList.size()]), (dialogInterface, pageIndex) -> {
                            AlertDialog.Builder pageAlert = new AlertDialog.Builder(activity);

                            WebView webview = new WebView(activity);

                            // Indexes below the last one map directly onto the pages array,
                            // because the list was built in the same order.
                            if (pageIndex != pageList.size() - 1){
                                // Loads the full file name, suffix included, from the packaged
                                // assets.
                                webview.loadUrl("file:///android_asset/aboutpage/" + pages[pageIndex]);
                                pageAlert.setView(webview);
                                pageAlert.setPositiveButton(android.R.string.ok, (dialog1, which1) -> dialog1.dismiss());

                                AlertDialog dialog = pageAlert.create();
                                dialog.show();
                            }else {
                                Intent intent = new Intent(view.getContext(), VFAboutActivity.class);
                                view.getContext().startActivity(intent);
                            }
                        });

                        alert.create().show();
                    }
                    else {
                        Intent intent = new Intent(view.getContext(), VFAboutActivity.class);
                        view.getContext().startActivity(intent);
                    }
                });

                // Layout params are read only after addView. A new TextView has none until
                // FrameLayout supplies its own default params while adding it.
                reframedView.addView(aboutTextView);

                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) aboutTextView.getLayoutParams();
                params.gravity = Gravity.END | Gravity.BOTTOM;
                // These margins are raw pixels, so the gap varies with screen density.
                params.setMargins(24,24,24,10);
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                params.width = ViewGroup.LayoutParams.WRAP_CONTENT;

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Shows the version name at the bottom start corner, and only for versions ending in DEBUG,
     * DRAFT or BETA. It uses its own VERSIONLAYOUT frame, which holds the content view in place of
     * the about button's frame. That keeps each label's child-count check independent.
     */
    public static void insertAppVersion(final Activity activity, String version){
        if (version.endsWith("DEBUG") || version.endsWith("DRAFT") || version.endsWith("BETA")) {
            try {
                FrameLayout reframedView = ViewGroupUtils.reframeContentView(activity, "VERSIONLAYOUT");

                // As with the about button, a second child means the label was already added on an
                // earlier start.
                if (reframedView.getChildCount() <= 1) {
                    TextView versionTextView = new TextView(activity);
                    versionTextView.setText(version);
                    versionTextView.setTextColor(ContextCompat.getColor(activity, R.color.aboutTheAppButtonTextColor));
                    versionTextView.setTextSize(10);
                    versionTextView.setAlpha(0.2f);
                    versionTextView.setBackgroundColor(Color.TRANSPARENT);
                    versionTextView.setTypeface(Typeface.DEFAULT_BOLD);

                    reframedView.addView(versionTextView);

                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) versionTextView.getLayoutParams();
                    params.gravity = Gravity.START | Gravity.BOTTOM;
                    params.setMargins(24,24,24,10);
                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    params.width = ViewGroup.LayoutParams.WRAP_CONTENT;

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Use this to show the license information at the bottom of every root activity.
     */
    public static Application.ActivityLifecycleCallbacks showLicenseCallbacks = new Application.ActivityLifecycleCallbacks() {

        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {

        }

        @Override
        public void onActivityStarted(Activity activity) {
            // This runs on every start, including returns from the background. It relies on the
            // child-count check in insertAboutTheAppButton to avoid duplicate buttons.
            if (activity.isTaskRoot()) {
                //Only show on the root activity
                insertAboutTheAppButton(activity);

            }

        }

        @Override
        public void onActivityResumed(Activity activity) {

        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }
    };

    /**
     * Once registered with the Application, this adds the version label to each task root activity
     * as it starts.
     */
    public static Application.ActivityLifecycleCallbacks showVersionCallbacks = new Application.ActivityLifecycleCallbacks() {

        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {

        }

        @Override
        public void onActivityStarted(Activity activity) {
            if (activity.isTaskRoot()) {
                try {
                    // Reads the version name of this app's own package. A NameNotFoundException is
                    // printed and no label is added.
                    String version = activity.getPackageManager().getPackageInfo(activity.getPackageName(),0).versionName;
                    insertAppVersion(activity, version);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {

        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }
    };

}
