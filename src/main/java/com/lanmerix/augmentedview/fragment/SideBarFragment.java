/*
 * Extends the kit's side bar to show the augmented-view feature's title, hide the marker settings
 * button when life-size is off, and offer a bookmark toggle for the current product. The feature
 * must be handed in through setFeature before setUp runs, since setUp reads it without a null
 * check. The current product starts as the feature's first product and then follows
 * onProductChanged. Bookmark state is looked up in the VFBookmarkManager singleton, keyed by the
 * product's scene token and feature token. The fragment listens on the default EventBus between
 * onCreate and onDestroy, so bookmark changes made elsewhere retint the button.
 */
package com.lanmerix.augmentedview.fragment;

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
import com.lanmerix.augmentedview.config.VFVirtualProduct;
import com.lanmerix.augmentedview.feature.VFAugmentedViewFeature;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SideBarFragment extends com.lanmerix.panic3dkit.fragment.SideBarFragment {

    /**
     * Product whose bookmark is shown and toggled. It stays null when the feature has no products
     * and onProductChanged was never called; the button then shows the bookmark tint and clicks
     * change nothing.
     */
    private VFVirtualProduct currentProduct;
    private VFAugmentedViewFeature feature;

    /**
     * First VFBookmarkAction found among the feature's actions. It supplies both tint colors, and
     * when there is none setUp hides the bookmark button.
     */
    private VFBookmarkAction bookmarkAction;

    public static SideBarFragment newInstance() {
        return new SideBarFragment();
    }

    public SideBarFragment() {}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so bookmarkEvent only runs while the
        // fragment exists.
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

    /**
     * Records the product and retints the button to show the new product's bookmark state.
     */
    public void onProductChanged(VFVirtualProduct product) {
        currentProduct = product;
        updateBookmarkButton();
    }

    @Override
    public void setUp(DrawerLayout drawerLayout) {
        super.setUp(drawerLayout);

        // Set the initial state with the first product
        if (!feature.getProducts().isEmpty()) {
            currentProduct = feature.getProducts().get(0);

        }

        // initiate the visibility with feature values
        if (!feature.isEnable_lifesize()){
            binding.ibMarkerSettings.setVisibility(View.GONE);
        }

        if (feature.isBookmark_enabled()){
            binding.buttonAddToList.setVisibility(View.VISIBLE);

            // Only the first bookmark action in the list is used; any later ones are ignored.
            for (VFBaseAction action : feature.getActions()){
                if (action instanceof VFBookmarkAction){
                    // found the bookmark action
                    bookmarkAction = (VFBookmarkAction) action;
                    break;
                }
            }

            if (bookmarkAction!= null){
                updateBookmarkButton();
                binding.buttonAddToList.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VFBookmarkManager bmgr = VFBookmarkManager.getInstance();

                        // toggle the bookmark of the current product
                        if (isCurrentProductVariationBookmarked()){
                            if (currentProduct!= null)
                                bmgr.removeBookmark(currentProduct.getScene_token(), currentProduct.getFeatureToken());
                        } else {
                            if (currentProduct!= null)
                                bmgr.addBookmark(currentProduct.getScene_token(), currentProduct.getFeatureToken());
                        }
                        // Retints right after the toggle so the button reflects the new state
                        // without waiting for an event.
                        updateBookmarkButton();
                    }
                });
            } else {
                binding.buttonAddToList.setVisibility(View.GONE);
            }

        }


        binding.tvPageTitle.setText(feature.getTitle());
        updateCartButton();
    }

    private void updateCartButton(){

    }

    /**
     * The tint shows what a click would do: a bookmarked product gets the unbookmark color and an
     * unbookmarked one the bookmark color. Without a bookmark action the tint is left unchanged.
     */
    private void updateBookmarkButton(){

        if (isCurrentProductVariationBookmarked()){
            if (bookmarkAction!= null)
                ViewCompat.setBackgroundTintList(binding.buttonAddToList, ColorStateList.valueOf(bookmarkAction.getUnbookmark_color()));
        } else {
            if (bookmarkAction!= null)
                ViewCompat.setBackgroundTintList(binding.buttonAddToList, ColorStateList.valueOf(bookmarkAction.getBookmark_color()));
        }
    }

    /**
     * Returns false when no product is set, so a missing product reads as not bookmarked.
     */
    private Boolean isCurrentProductVariationBookmarked(){
        VFBookmarkManager bmgr = VFBookmarkManager.getInstance();

        if (currentProduct!= null)
            return bmgr.isBookmarkExists(currentProduct.getScene_token(), currentProduct.getFeatureToken());
        else
            return false;
    }

    /**
     * Any VFBookmarkMessage on the default bus triggers a retint, whichever product it concerns.
     * Under EventBus's default thread mode it runs on the thread that posted the message.
     */
    @Subscribe
    public void bookmarkEvent(VFBookmarkMessage bookmarkMessage){
        updateBookmarkButton();
    }

    public void setFeature(VFAugmentedViewFeature feature) {
        this.feature = feature;
    }
}
