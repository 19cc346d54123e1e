/*
 * Shows bookmarks in a right-hand drawer over the activity's content. On the first start it moves
 * the current content into a new DrawerLayout, adds a 280dp container, commits a
 * BookmarkDrawerFragment into it and opens the drawer once the fragment can be found. Later starts
 * find the drawer by its tag, refresh the existing fragment and reopen it. The class carries no
 * fields of its own, so parceling only passes the base class state through.
 */
package com.lanmerix.bookmarklibrary.feature;

import android.app.Activity;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.lanmerix.atlasclient.VFFeature;
import com.lanmerix.atlasclient.utils.ViewGroupUtils;
import com.lanmerix.bookmarklibrary.fragment.BookmarkDrawerFragment;

/**
 * A feature that opens the bookmark sidebar as a drawer
 * around the activity's current content view
 */

public class VFBookmarkSideBarFeature extends VFFeature {

    @Override
    public void startFeature(final Activity activity) {
        FrameLayout currentContentView = ViewGroupUtils.reframeContentView(activity, "BookmarkSideBarRoot");

        // The tag set on the DrawerLayout marks that the drawer was already built, so a repeat
        // start neither nests a second drawer nor adds a second fragment.
        if (currentContentView.getChildAt(0).getTag() != null && currentContentView.getChildAt(0).getTag().equals("BookmarkSideBarDrawerLayout")) {
            BookmarkDrawerFragment bookmarkDrawerFragment = ((BookmarkDrawerFragment)((AppCompatActivity)activity).getSupportFragmentManager().
                    findFragmentByTag("BookmarkFeatureFragment"));
            bookmarkDrawerFragment.refreshBookmarks();
            ((DrawerLayout)currentContentView.getChildAt(0)).openDrawer(Gravity.RIGHT);
        } else {

            final DrawerLayout drawerLayout = new DrawerLayout(activity);
            drawerLayout.setTag("BookmarkSideBarDrawerLayout");
            View mainView = currentContentView.getChildAt(0);
            currentContentView.removeAllViews();

            // DrawerLayout treats its first child as the main content, so the old view goes in at
            // index 0 and fills the screen.
            drawerLayout.addView(mainView, 0, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
            ));
            currentContentView.addView(drawerLayout);

            // Width is 280dp converted to pixels, e.g. 560 px at a density of 2.0.
            DrawerLayout.LayoutParams layoutParams = new DrawerLayout.LayoutParams(
                    ((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 280, activity.getResources().getDisplayMetrics())),
                    ViewGroup.LayoutParams.MATCH_PARENT);
            // The right gravity makes this child the sliding drawer rather than content, and
            // openDrawer(Gravity.RIGHT) relies on it.
            layoutParams.gravity = Gravity.RIGHT;


            FrameLayout fragmentContainer = new FrameLayout(activity);
            fragmentContainer.setLayoutParams(layoutParams);
            // The fragment transaction needs a container id, and a generated one avoids clashing
            // with ids from the activity's layout.
            fragmentContainer.setId(View.generateViewId());
            drawerLayout.addView(fragmentContainer);

            FragmentTransaction ft = ((AppCompatActivity)activity).getSupportFragmentManager().beginTransaction();
            Fragment newFragment = BookmarkDrawerFragment.newInstance();
            ft.add(fragmentContainer.getId(), newFragment, "BookmarkFeatureFragment");
            ft.commit();



            // commit only queues the transaction, so the fragment lookup and setDrawerLayout are
            // posted to a later main-thread message; until then the fragment's close button has no
            // drawer.
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    drawerLayout.openDrawer(Gravity.RIGHT);
                    ((BookmarkDrawerFragment)((AppCompatActivity)activity).getSupportFragmentManager().
                            findFragmentByTag("BookmarkFeatureFragment")).setDrawerLayout(drawerLayout);
                }
            }, 1);
        }

    }

    public static final Parcelable.Creator<VFBookmarkSideBarFeature> CREATOR = new Parcelable.Creator<VFBookmarkSideBarFeature>() {
        @Override
        public VFBookmarkSideBarFeature createFromParcel(Parcel in) {
            return new VFBookmarkSideBarFeature(in);
        }

        @Override
        public VFBookmarkSideBarFeature[] newArray(int size) {
            return new VFBookmarkSideBarFeature[size];
        }
    };

    @Override
    protected void mapFeatureFields() {
        //No fields to map
    }

    @Override
    public void startFeature(Activity activity, boolean mockTokenPresent) {
        // The mock token flag is ignored.
        startFeature(activity);
    }

    public VFBookmarkSideBarFeature() {}

    protected VFBookmarkSideBarFeature(Parcel in) {
        super(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // No own fields; the base block is written because the Parcel constructor reads it.
        super.writeToParcel(dest, flags);
    }
}
