/*
 * Adds bookmark handling, a page title and lifesize-dependent marker settings to the inherited
 * sidebar fragment, for a single scene and product. setFeature must be called before setUp,
 * because setUp reads flags, actions, tokens and the title from the feature. Bookmark state lives
 * in the VFBookmarkManager singleton, keyed by the feature's scene token and token. The fragment
 * listens on the default EventBus from onCreate to onDestroy, so bookmark messages from anywhere
 * recolor the button.
 */
package com.lanmerix.simplesmartvu.fragment;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.lanmerix.atlasclient.model.actions.VFBaseAction;
import com.lanmerix.atlasclient.model.actions.VFBookmarkAction;
import com.lanmerix.atlasclient.utils.VFBookmarkManager;
import com.lanmerix.atlasclient.utils.VFBookmarkMessage;
import com.lanmerix.simplesmartvu.feature.VFSimpleSmartvuFeature;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SideBarFragment extends com.lanmerix.panic3dkit.fragment.SideBarFragment {

    public static SideBarFragment newInstance() {
        SideBarFragment fragment = new SideBarFragment();
        return fragment;
    }

    /**
     * Supplies every flag, action, token and the title used here; setUp reads it without a null
     * check.
     */
    private VFSimpleSmartvuFeature feature;



    /**
     * The first VFBookmarkAction in the feature's actions, used only for tint colors; stays null
     * when bookmarks are disabled or no such action exists.
     */
    private VFBookmarkAction bookmarkAction;


    public SideBarFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so bookmarkEvent receives VFBookmarkMessage posts; the matching unregister in
        // onDestroy stops delivery to a destroyed fragment.
        EventBus.getDefault().register(this);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void setUp(DrawerLayout drawerLayout) {
        super.setUp(drawerLayout);

        if (!feature.isEnable_lifesize()){
            binding.ibMarkerSettings.setVisibility(View.GONE);
        }

        if (feature.isBookmark_enabled()) {

            binding.buttonAddToList.setVisibility(View.VISIBLE);

            // Takes the first matching action only; the break ignores any later bookmark actions.
            for (VFBaseAction action : feature.getActions()) {
                if (action instanceof VFBookmarkAction) {
                    bookmarkAction = (VFBookmarkAction) action;
                    break;
                }
            }

            if (bookmarkAction != null) {
                updateBookmarkButton();
                binding.buttonAddToList.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VFBookmarkManager bookmarkManager = VFBookmarkManager.getInstance();
                        // Acts as a toggle: the current stored state decides whether this tap
                        // removes or adds the scene/token pair.
                        if (isCurrentProductVariationBookmarked()) {
                            bookmarkManager.removeBookmark(feature.getScene_token(), feature.getToken());
                        } else {
                            bookmarkManager.addBookmark(feature.getScene_token(), feature.getToken());
                        }

                        // Recolors right away after the change, without waiting for a bus message.
                        updateBookmarkButton();
                    }
                });
            } else {
                // Without a bookmark action there are no colors to show, so the button is hidden
                // again.
                binding.buttonAddToList.setVisibility(View.GONE);
            }
        }
        binding.tvPageTitle.setText(feature.getTitle());
    }

    private void updateBookmarkButton() {
        // The tint shows what a tap would do: unbookmark color when already bookmarked, bookmark
        // color otherwise.
        if (isCurrentProductVariationBookmarked()) {
            if (bookmarkAction != null)
                ViewCompat.setBackgroundTintList(binding.buttonAddToList, ColorStateList.valueOf(bookmarkAction.getUnbookmark_color()));
        } else {
            if (bookmarkAction != null)
                ViewCompat.setBackgroundTintList(binding.buttonAddToList, ColorStateList.valueOf(bookmarkAction.getBookmark_color()));
        }
    }

    private Boolean isCurrentProductVariationBookmarked() {
        VFBookmarkManager bookmarkManager = VFBookmarkManager.getInstance();
        return bookmarkManager.isBookmarkExists(feature.getScene_token(), feature.getToken());
    }

    /**
     * Reacts to any bookmark message whatever its content, so changes made elsewhere keep the tint
     * in sync.
     */
    @Subscribe
    public void bookmarkEvent(VFBookmarkMessage message) {
        updateBookmarkButton();
    }

    public void setFeature(VFSimpleSmartvuFeature feature) {
        this.feature = feature;
    }
}
