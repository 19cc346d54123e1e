/*
 * Shows a collection screen built from a feature configuration passed in the intent: a header
 * image sized to the bitmap, a logo or title, a row of action buttons, bookmark and share buttons,
 * and a searchable list of share items. onCreate fills the list from the local Realm database
 * first and only goes to the network when that list is empty or shorter than the configured
 * shares. updateShareItems runs three stages in a fixed order: getShareItems fetches share-code
 * items, then getExperiencePseudoShares fetches experience-token items, and finally a runnable
 * reorders and filters the merged shareItems list, starts a download check for each item and calls
 * onShareItemsFinished. Every stage reads and writes the same realm instance, the shared
 * shareItems list and the adapter.
 */
package com.lanmerix.smartview_collection.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.orhanobut.logger.Logger;
import com.squareup.picasso.Picasso;
import com.lanmerix.atlasclient.VFApi;
import com.lanmerix.atlasclient.VFAtlasRemoteService;
import com.lanmerix.atlasclient.VFEasyAtlas;
import com.lanmerix.atlasclient.VFStaticSetupHelper;
import com.lanmerix.atlasclient.model.Payload;
import com.lanmerix.atlasclient.model.ShareItem;
import com.lanmerix.atlasclient.model.actions.VFBaseAction;
import com.lanmerix.atlasclient.model.database.DBHelper;
import com.lanmerix.atlasclient.model.database.VFApp;
import com.lanmerix.atlasclient.model.queries.VFAppQuery;
import com.lanmerix.atlasclient.servicefactory.VFCMSServiceGenerator;
import com.lanmerix.atlasclient.shared_base_activities.SmartViewListActivity;
import com.lanmerix.atlasclient.utils.VFColorUtil;
import com.lanmerix.atlasclient.utils.VFDeviceUtil;
import com.lanmerix.atlasclient.utils.VFPathUtil;
import com.lanmerix.atlasclient.utils.VFWelcomePageManager;
import com.lanmerix.codebase.R;
import com.lanmerix.codebase.databinding.ActivitySmartviewCollectionBinding;
import com.lanmerix.logging_analytics.VFIAnalyticsScreen;
import com.lanmerix.professional_screen.adapter.ShareItemAdapter;
import com.lanmerix.professional_screen.model.SmartViewShare;
import com.lanmerix.smartview_collection.model.VFSMartviewCollectionFeature;

import io.realm.Realm;
import io.realm.RealmResults;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VFSmartViewCollectionActivity extends SmartViewListActivity implements VFIAnalyticsScreen {


    /**
     * Read from the CONFIG_OBJECT_EXTRA extra in onCreate and never replaced; the layout binding,
     * both request bodies, the list order and the analytics getters all read it, so the extra must
     * be present or the first feature call throws.
     */
    private VFSMartviewCollectionFeature feature;
    private ActivitySmartviewCollectionBinding binding;
    /**
     * Holds the activity so the delayed Runnable in onStart can pass it to the welcome manager,
     * because inside an anonymous Runnable `this` is the Runnable.
     */
    private Activity activity = this;
    private boolean isPreview;
    /**
     * The stored ShareItem whose payload token equals the feature token. It stays null when no
     * stored item matches, and then the bookmark and share buttons get no listener and keep their
     * layout visibility.
     */
    private ShareItem thisFeatureAsShareItem = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getParcelableExtra gives null when the extra is missing, and the calls to feature that
        // follow would then throw.
        feature = getIntent().getParcelableExtra("CONFIG_OBJECT_EXTRA");
        binding = DataBindingUtil.setContentView(this, R.layout.activity_smartview_collection);
        binding.setFeature(feature);
        isPreview = getIntent().getBooleanExtra("isPreview",false);
        // Applies the feature bindings at once, so the manual view changes below work on views
        // that already show the bound values and are not overwritten by a later binding pass.
        binding.executePendingBindings();
        // The light-status-bar flag only exists from API 23 (M), so older devices keep the default
        // translucent status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = this.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
            this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        Picasso.get().load(new File(VFPathUtil.imagePathFromToken(feature.getHeaderImage()))).into(binding.backgroundImageView);
        ConstraintLayout.LayoutParams p = (ConstraintLayout.LayoutParams) binding.backgroundImageView.getLayoutParams();
        // With inJustDecodeBounds the decoder reads only the image size and allocates no bitmap,
        // so the header height can be set from the file before Picasso finishes loading it.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(VFPathUtil.imagePathFromToken(feature.getHeaderImage()), options);
        // Converts the bitmap's pixel height using the screen density relative to 160 dpi. For
        // example, a 300 px tall image on a 480 dpi screen gives 480/160 = 3.0, so the view
        // becomes 900 px tall.
        float screenDpi = getResources().getDisplayMetrics().densityDpi/160f;
        p.height = (int) (options.outHeight * screenDpi);
        binding.backgroundImageView.setLayoutParams(p);
        // A null or empty logo token hides the logo and leaves the title text. Otherwise the title
        // is hidden and the logo image is loaded in its place, so only one of the two is ever
        // shown.
        if (feature.getLogoImage() == null || feature.getLogoImage().equals("")) {
            binding.logoImageView.setVisibility(View.GONE);
        } else {
            binding.titleTextView.setVisibility(View.GONE);
            Picasso.get().load(new File(VFPathUtil.imagePathFromToken(feature.getLogoImage()))).into(binding.logoImageView);
        }
        // On a dark background only the empty-state text is set to white and the other views keep
        // their layout colours. On a light background the title, the empty-state text and both
        // icon buttons are switched to black.
        if (VFColorUtil.isColorDark(feature.getBackgroundColor())) {
            binding.noItemAvailableTextView.setTextColor(Color.WHITE);
        } else {
            binding.titleTextView.setTextColor(Color.BLACK);
            binding.noItemAvailableTextView.setTextColor(Color.BLACK);
            ImageViewCompat.setImageTintList(binding.bookmarkButton, ColorStateList.valueOf(Color.BLACK));
            ImageViewCompat.setImageTintList(binding.shareButton, ColorStateList.valueOf(Color.BLACK));
        }

        // Converts dp to pixels for the current display. At density 3.0, for example, 1, 4, 8, 16
        // and 24 dp become 3, 12, 24, 48 and 72 px.
        int strokeDpWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1,
                getResources().getDisplayMetrics());
        int btSpacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4,
                getResources().getDisplayMetrics());
        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
                getResources().getDisplayMetrics());
        int corner = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                getResources().getDisplayMetrics());
        int buttonHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24,
                getResources().getDisplayMetrics());

        // Creates one button per action token, in token order. Each token is resolved by a linear
        // search over the feature's actions by identifier. A token with no matching action still
        // gets a button, but with no text and a click that does nothing.
        if (!feature.getActionTokens().isEmpty()) {
            for (String actionToken : feature.getActionTokens()) {
                VFBaseAction usedAction = null;
                for (VFBaseAction action : feature.getActions()) {
                    if (action.getIdentifier().equals(actionToken)) {
                        usedAction = action;
                        break;
                    }
                }

                // Wraps the context in a MaterialComponents theme so MaterialButton can be created
                // whatever theme the activity itself uses.
                Context contextThemeWrapper = new ContextThemeWrapper(this, R.style.Theme_MaterialComponents_Light_NoActionBar);
                MaterialButton materialButton = new MaterialButton(contextThemeWrapper);
                materialButton.setTextSize(12);
                materialButton.setAllCaps(false);
                // An effectively final copy of the resolved action, so the anonymous click
                // listener can capture it.
                VFBaseAction finalUsedAction = usedAction;
                materialButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (finalUsedAction != null) {
                            finalUsedAction.callAction(VFSmartViewCollectionActivity.this, null);
                        }
                    }
                });
                // The button must be added before reading its layout params, because LinearLayout
                // assigns LinearLayout.LayoutParams during addView; before that the cast would not
                // hold.
                binding.actionButtonContainer.addView(materialButton);
                LinearLayout.LayoutParams btParams = (LinearLayout.LayoutParams) materialButton.getLayoutParams();
                btParams.setMargins(margin, margin, margin, margin);
                materialButton.setLayoutParams(btParams);
                // A radius of the 24 dp button height gives fully rounded ends.
                materialButton.setCornerRadius(buttonHeight);
                if (usedAction != null)
                    materialButton.setText(usedAction.getName());
                materialButton.setStrokeWidth(strokeDpWidth);
                // Text and outline follow the same dark/light rule as the header: white on dark
                // backgrounds, black on light ones, over a transparent fill.
                if (VFColorUtil.isColorDark(feature.getBackgroundColor())) {
                    materialButton.setTextColor(Color.WHITE);
                    materialButton.setStrokeColor(ColorStateList.valueOf(Color.WHITE));
                } else {
                    materialButton.setTextColor(Color.BLACK);
                    materialButton.setStrokeColor(ColorStateList.valueOf(Color.BLACK));
                }
                materialButton.setBackgroundColor(Color.TRANSPARENT);
            }
        }
        // The same realm instance is given to the download receiver and is used by every later
        // query and transaction in this screen.
        realm = DBHelper.openRealmInstance(VFStaticSetupHelper.applicationContext);
        dlFinishedReceiver.setRealm(realm);
        // Seeds the list from the database in the configured share order. Shares with no stored
        // item are skipped, and private shares are kept only while the login add-on reports a
        // logged-in user.
        for( SmartViewShare share : feature.getSmartViewsShares()) {
            ShareItem shareItemLook = realm.where(ShareItem.class).equalTo("shareCode", share.code).findFirst();
            if (shareItemLook != null) {
                if(!share.isPrivate || VFApi.isLogginAddonLoggedIn(this))
                    shareItems.add(shareItemLook);
            }
        }
        // Looks for the stored item that represents this feature itself. Only the first item whose
        // payload token matches is used, because of the break at the end of the block.
        RealmResults<ShareItem> items = realm.where(ShareItem.class).findAll();
        for( ShareItem item : items) {
            if (item.getPayload().getToken().equals(feature.getToken())) {
                thisFeatureAsShareItem = item;
                binding.bookmarkButton.setVisibility(View.VISIBLE);
                // The share button is shown only when the item's share code is shorter than its
                // payload token. Its click sends the share code through shareShareItem.
                if(thisFeatureAsShareItem.getShareCode().length()<thisFeatureAsShareItem.getPayload().getToken().length()) {
                    binding.shareButton.setVisibility(View.VISIBLE);
                    binding.shareButton.setOnClickListener(( view) -> {
                        shareShareItem(thisFeatureAsShareItem);
                    });
                }
                // The heart icon starts filled or outlined to match the stored bookmark flag.
                if(thisFeatureAsShareItem.isBookmarked()) {
                    binding.bookmarkButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.baseline_favorite_white_24));
                } else {
                    binding.bookmarkButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.baseline_favorite_border_white_24));
                }

                if(!VFColorUtil.isColorDark(feature.getBackgroundColor())) {
                    ImageViewCompat.setImageTintList(binding.bookmarkButton, ColorStateList.valueOf(Color.BLACK));
                }
                // Toggles the bookmark flag inside a Realm transaction, which writes to a managed
                // object require, and then swaps the icon to match the new state.
                binding.bookmarkButton.setOnClickListener((view) -> {
                    if(thisFeatureAsShareItem.isBookmarked()) {
                        realm.beginTransaction();
                        thisFeatureAsShareItem.setBookmarked(false);
                        realm.commitTransaction();
                        binding.bookmarkButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.baseline_favorite_border_white_24));
                    } else {
                        realm.beginTransaction();
                        thisFeatureAsShareItem.setBookmarked(true);
                        realm.commitTransaction();
                        binding.bookmarkButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.baseline_favorite_white_24));
                    }
                });
                break;
            }
        }

        // The adapter starts with whatever items the local lookup found. It also receives the
        // configured shares alongside the items.
        shareItemAdapter = new ShareItemAdapter(shareItems);
        shareItemAdapter.setSmartViewShares(feature.getSmartViewsShares());
        shareItemAdapter.notifyDataSetChanged();
        // Pull-to-refresh collapses the app bar and clears the query with submit set to true,
        // which reaches onQueryTextSubmit with an empty string and clears the adapter filter
        // before the reload.
        binding.swipeRefreshLayout.setOnRefreshListener(() -> {
            binding.appBarLayout.setExpanded(false, true);
            binding.searchView.setQuery("", true);
            updateShareItems();
        });
        // Goes to the network only when the local seed is incomplete. For example, with 5
        // configured shares and 4 stored items the sizes differ and a refresh starts; with all 5
        // stored, only the empty-state text is hidden.
        if (shareItems.isEmpty()||shareItems.size()!=feature.getSmartViewsShares().size()) {

            updateShareItems();
        } else {
            binding.noItemAvailableTextView.setVisibility(View.GONE);
        }

        // Tablets get a three-column grid and other devices a single vertical list, both driven by
        // the same adapter.
        if (VFDeviceUtil.isTablet()) {
            binding.recycler.setLayoutManager(new GridLayoutManager(this, 3, LinearLayoutManager.VERTICAL, false));
            binding.recycler.setAdapter(shareItemAdapter);
        } else {
            binding.recycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            binding.recycler.setAdapter(shareItemAdapter);
        }
        dlFinishedReceiver.setRealm(realm);
        // From here on the receiver hears the download-finished broadcast and works on the same
        // realm.
        registerReceiver(dlFinishedReceiver, new IntentFilter("com.lanmerix.download_finished"));
        // Posted to the message queue so it runs after the first layout pass. It scrolls to the
        // top and collapses the app bar without animation, so the screen opens at its top.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                binding.nestedScrollView.fullScroll(View.FOCUS_UP);
                binding.appBarLayout.setExpanded(false, false);
            }
        });
        // Tapping anywhere on the card around the search field opens the field for typing.
        binding.searchViewCardviewContainer.setOnClickListener((view) -> {
            binding.searchView.setIconified(false);

        });
        // Returning false lets SearchView run its own close handling after the app bar collapses.
        binding.searchView.setOnCloseListener(() -> {
            binding.appBarLayout.setExpanded(false, true);
            return false;
        });

        // Collapses the app bar only when the field loses focus with no text, so an active query
        // keeps the bar as it is.
        binding.searchView.setOnQueryTextFocusChangeListener((view, hasFocus) -> {
            if(binding.searchView.getQuery().length()==0&&!hasFocus) {
                binding.appBarLayout.setExpanded(false, true);
            }
        });


        binding.appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {

            }
        });

        // Both every text change and a submit set the adapter's search query, so the list filters
        // while typing. A submit also clears the field's focus.
        binding.searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                binding.searchView.clearFocus();
                shareItemAdapter.setSearchQuery(query);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                shareItemAdapter.setSearchQuery(newText);
                return true;
            }
        });
    }
    @Override
    public void onStart() {
        super.onStart();
        // Runs 500 ms after every start, including starts after returning from another screen, and
        // hands the activity, the feature and the root view to the welcome manager.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                VFWelcomePageManager welcomePageManager = new VFWelcomePageManager(activity, feature, binding.getRoot());
                welcomePageManager.startWelcomeDialog();
            }
        }, 500);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The rectangle is created once per resume and reused by every scroll event, so the
        // header's on-screen bounds are measured only on the first event whose rectangle is still
        // empty.
        Rect scrollBounds = new Rect();
        // Fades the header views out while scrolling down
        binding.nestedScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener)(view, scrollX, scrollY, oldScrollX, oldScrollY) ->
        {
            // Tries the action button container first, then falls back to the logo and then to the
            // title when the earlier view has no visible area.
            if(scrollBounds.bottom == 0)
                binding.actionButtonContainer.getGlobalVisibleRect(scrollBounds);
            if(scrollBounds.bottom == 0 && scrollBounds.top==0 && scrollBounds.left==0 && scrollBounds.right==0)
                binding.logoImageView.getGlobalVisibleRect(scrollBounds);
            if(scrollBounds.bottom == 0 && scrollBounds.top==0 && scrollBounds.left==0 && scrollBounds.right==0)
                binding.titleTextView.getGlobalVisibleRect(scrollBounds);
            // Alpha is the share of the measured bottom edge not yet scrolled past. With bottom
            // 600 px, scrollY 150 gives 0.75 and scrollY 600 gives 0, and all four header views
            // use the same value.
            binding.actionButtonContainer.setAlpha(((float)(scrollBounds.bottom-scrollY))/((float)scrollBounds.bottom));
            binding.logoImageView.setAlpha(((float)(scrollBounds.bottom-scrollY))/((float)scrollBounds.bottom));
            binding.titleTextView.setAlpha(((float)(scrollBounds.bottom-scrollY))/((float)scrollBounds.bottom));
            binding.topButtonContainer.setAlpha(((float)(scrollBounds.bottom-scrollY))/((float)scrollBounds.bottom));
        });
    }

    @Override
    public void updateShareItems() {
        // Clears the list and pushes the empty list to the adapter before any request, so stale
        // rows disappear while the refresh spinner is showing.
        shareItems.clear();
        shareItemAdapter.setSmartViewShares(feature.getSmartViewsShares());
        shareItemAdapter.updateItemList(shareItems);
        shareItemAdapter.notifyDataSetChanged();
        binding.swipeRefreshLayout.setRefreshing(true);
        // Set to the number of configured shares, counting both share codes and experience tokens.
        shareItemCounter = feature.getSmartViewsShares().size();
        // The last stage. It runs after both network stages have merged their results into
        // shareItems.
        Runnable updateShareItemRunnable = () -> {
            List<SmartViewShare> shares = feature.getSmartViewsShares();
            // Works on a snapshot because shareItems is cleared and refilled in configured order.
            // For example, configured shares [B, A] and fetched items [A, B] give [B, A]. Fetched
            // items with no configured share are dropped, only the first match per share is kept,
            // and private shares need a logged-in user.
            List<ShareItem> shareItemsCloned = (List<ShareItem>)shareItems.clone();
            shareItems.clear();
            for(SmartViewShare share : shares){
                for(ShareItem shareItem : shareItemsCloned){
                    if(share.code.equals(shareItem.getShareCode())) {
                        if(!share.isPrivate||VFApi.isLogginAddonLoggedIn(VFSmartViewCollectionActivity.this)) {
                            shareItems.add(shareItem);
                            break;
                        }
                    }
                }
            }
            // Starts a download check for each kept item, passing the live-version flag and a tag
            // made from the item type plus "_sharecode".
            for(ShareItem item : shareItems){
                VFEasyAtlas.downloadAppExperienceIfSmartviewCollection(this, item.getPayload().getToken(), VFApi.getRequestLiveVersion(VFSmartViewCollectionActivity.this), null, (VFApp app, Integer progressStatus) -> {
                    // On DOWNLOAD_STARTED, the open preview dialog is switched to its in-progress state,
                    // the download service is bound, and the item is marked as part of a
                    // collection.
                    if (progressStatus.intValue() == VFEasyAtlas.SUCCESS_CONTENT_DOWNLOAD_STARTED) {
                        if (currentDialogBinding != null) {
                            currentDialogBinding.downloadViewButton.setClickable(false);
                            ViewCompat.setBackgroundTintList(currentDialogBinding.downloadViewButton, ColorStateList.valueOf(Color.LTGRAY));
                            currentDialogBinding.progressViewContainer.setVisibility(View.VISIBLE);
                            previewDialogIsDone = false;
                            currentDialogBinding.cancelDownloadButton.setVisibility(View.VISIBLE);
                        }
                        dlServiceConnectionMan.bindService();
                        realm.executeTransaction(new Realm.Transaction() {
                            @Override
                            public void execute(Realm realm) {
                                item.setCollection(true);
                            }
                        });
                    }
                    // On DOWNLOAD_UNAVAILABLE, the item is stored as DOWNLOADED and in a collection, then the
                    // download listener is told it succeeded.
                    if (progressStatus.intValue() == VFEasyAtlas.SUCCESS_CONTENT_DOWNLOAD_UNAVAILABLE) {
                        realm.executeTransaction(new Realm.Transaction() {
                            @Override
                            public void execute(Realm realm) {
                                item.setState(ShareItem.State.DOWNLOADED);
                                item.setCollection(true);
                            }
                        });

                        dlServiceConnectionMan.getDownloadListener().onDownloadSuccess();
                    }
                    // Stored-copy and success statuses count as handled and return true; any other
                    // status is logged and returns false.
                    if (VFEasyAtlas.FROM_DB(progressStatus)) {
                        return true;
                    } else if (VFEasyAtlas.SUCCESS(progressStatus)) {
                        return true;
                    } else {
                        Logger.e("Couldn't download SmartviewCollection on shareItemFetch");
                        return false;
                    }
                }, item.getType() + "_sharecode");
            }
            // Called once the loop has issued a download call for every item, which ends the
            // spinner and hands the list on.
            onShareItemsFinished();
        };

        // The middle stage. It always runs after the share-code stage and always ends by running
        // updateShareItemRunnable, even when the request failed and the list is null.
        Runnable updateExperienceRunnable = () -> {
            getExperiencePseudoShares(feature.getSmartViewsShares(), new Function<List<ShareItem>>() {

                @Override
                public void execute(List<ShareItem> experienceShareItems) {
                    if (experienceShareItems != null) {
                        for (ShareItem shareItem : experienceShareItems) {
                            if (shareItem != null) {
                                // Each fetched item is matched to a stored row by share code, and
                                // every write to that row happens between beginTransaction and
                                // commitTransaction.
                                ShareItem result = realm.where(ShareItem.class).equalTo("shareCode", shareItem.getShareCode()).findFirst();
                                realm.beginTransaction();
                                // A payload error means the share is no longer served, so any
                                // stored row for it is deleted instead of being updated.
                                if (shareItem.getPayload().getError() == null) {
                                    if (result != null) {
                                        result.setFileSize(shareItem.getFileSize());
                                        result.setTitle(shareItem.getTitle());
                                        result.setPreviewImageUrlPath(shareItem.getPreviewImageUrlPath());
                                        result.setThumbImageUrlPath(shareItem.getThumbImageUrlPath());
                                        result.setEmpty(shareItem.getEmpty());
                                        result.setPrivate(shareItem.isPrivate());
                                        result.getPayload().setHideWatermark(shareItem.getPayload().getHideWatermark());
                                        result.getPayload().setHideBranding(shareItem.getPayload().getHideBranding());
                                        // The outdated check runs before the stored update time
                                        // and version are overwritten with the fetched ones. Only
                                        // a row already in DOWNLOADED moves to UPDATE_AVAILABLE,
                                        // so rows in any other state keep it.
                                        if(result.isOutdated(shareItem)&&result.getState()== ShareItem.State.DOWNLOADED)
                                            result.setState(ShareItem.State.UPDATE_AVAILABLE);
                                        result.setUpdatedAtString(shareItem.getUpdatedAtString());
                                        result.setVersion(shareItem.getVersion());
                                        // copyToRealmOrUpdate returns the managed object, so
                                        // setFeatured below writes to the database inside the
                                        // still-open transaction.
                                        shareItem = realm.copyToRealmOrUpdate(result);
                                    } else {
                                        shareItem = realm.copyToRealmOrUpdate(shareItem);
                                    }
                                    shareItem.setFeatured(true);
                                } else {
                                    if (result != null) {
                                        result.deleteFromRealm();
                                    }
                                }
                                realm.commitTransaction();
                                shareItems.add(shareItem);
                            }
                        }
                    }
                    updateShareItemRunnable.run();
                }
            });
        };
        // The first stage. It fetches the share-code items, merges each into Realm the same way as
        // the experience stage, and then always runs updateExperienceRunnable, even after a failed
        // request that delivered null.
        getShareItems(feature.getSmartViewsShares(), new Function<List<ShareItem>>() {
            @Override
            public void execute(List<ShareItem> networkShareItems) {
                if (networkShareItems != null) {
                    for (ShareItem shareItem : networkShareItems) {
                        // Items without a payload token are skipped entirely.
                        if (shareItem != null && shareItem.getPayload().getToken() != null) {
                            // An IllegalStateException thrown by any Realm call in this block
                            // skips only the current item.
                            try {
                                ShareItem result = realm.where(ShareItem.class).equalTo("shareCode", shareItem.getShareCode()).findFirst();
                                realm.beginTransaction();
                                if (shareItem.getPayload().getError() == null) {
                                    if (result != null) {
                                        result.setTitle(shareItem.getTitle());
                                        result.setPreviewImageUrlPath(shareItem.getPreviewImageUrlPath());
                                        result.setThumbImageUrlPath(shareItem.getThumbImageUrlPath());
                                        result.setEmpty(shareItem.getEmpty());
                                        result.setPrivate(shareItem.isPrivate());
                                        result.getPayload().setHideWatermark(shareItem.getPayload().getHideWatermark());
                                        result.getPayload().setHideBranding(shareItem.getPayload().getHideBranding());
                                        if(result.isOutdated(shareItem)&&result.getState()== ShareItem.State.DOWNLOADED)
                                            result.setState(ShareItem.State.UPDATE_AVAILABLE);
                                        result.setUpdatedAtString(shareItem.getUpdatedAtString());
                                        result.setVersion(shareItem.getVersion());
                                        shareItem = realm.copyToRealmOrUpdate(result);
                                    } else {
                                        shareItem = realm.copyToRealmOrUpdate(shareItem);
                                    }
                                    shareItem.setFeatured(true);
                                } else {
                                    if (result != null) {
                                        result.deleteFromRealm();
                                    }
                                }
                                realm.commitTransaction();
                                // Only items whose payload has no error are added, so deleted
                                // shares do not reach the list.
                                if (shareItem.getPayload().getError() == null)
                                    shareItems.add(shareItem);
                            }catch (IllegalStateException e){
                            }
                        }
                    }
                }
                updateExperienceRunnable.run();
            }
        });
    }

    /**
     * Sends {"shares": [...]} with the codes of share_code entries only, in configured order. Any
     * failure or non-200 reply reaches returnTo as null, so returnTo always runs exactly once.
     */
    void getShareItems(List<SmartViewShare> shares, final Function<List<ShareItem>> returnTo) {
        VFAtlasRemoteService vFAtlasRemoteService = VFCMSServiceGenerator.createServiceWithCMSCredentials(VFAtlasRemoteService.class, this);
        HashMap<String, Object> requestBody = new HashMap<>();
        List<String> shareCodes = new ArrayList<>();
        for (SmartViewShare smartViewShare : shares) {
            if (smartViewShare.type == SmartViewShare.Type.share_code) {
                shareCodes.add(smartViewShare.code);
            }
        }
        requestBody.put("shares", shareCodes);
        Call<List<ShareItem>> requestShareItemsCall = vFAtlasRemoteService.requestShareItemsUpdates(requestBody);
        requestShareItemsCall.enqueue(new Callback<List<ShareItem>>() {
            @Override
            public void onResponse(Call<List<ShareItem>> call, Response<List<ShareItem>> response) {
                // isSuccessful accepts every 2xx code, so the extra check narrows success to
                // exactly 200. A 204 reply, for example, goes to onFailure and yields null.
                if (response.isSuccessful() && response.code() == 200) {
                    List<ShareItem> finalList = response.body();

                    returnTo.execute(finalList);
                } else {
                    onFailure(call, new IllegalArgumentException());
                }
            }

            @Override
            public void onFailure(Call<List<ShareItem>> call, Throwable t) {
                returnTo.execute(null);
            }
        });
    }

    /**
     * Builds ShareItems for experience-token entries from a raw JSON reply, using different
     * credentials depending on the installed package. Like getShareItems, it calls returnTo once
     * with a list or with null.
     */
    void getExperiencePseudoShares(List<SmartViewShare> shares, final Function<List<ShareItem>> returnTo) {
        VFAtlasRemoteService vFAtlasRemoteService;
        // Viewer packages authenticate with the distribution token plus either the logged-in
        // user's token or, when there is none, the distribution secret. All other packages use the
        // CMS credentials.
        if (getPackageName().contains("com.lanmerix.viewer")) {
            Class cls = null;
            String loginUser = null;
            // The login helper only exists in the viewer app, so it is resolved at runtime
            try {
                // Looked up by name and invoked as a static method, with null as the target. Any
                // reflection failure is printed and leaves loginUser null, so the distribution
                // secret is used instead.
                cls = Class.forName("com.lanmerix.preview_app.model.UserLoginStateHelper");
                Method method = cls.getDeclaredMethod("getCurrentLoginToken", Context.class);
                loginUser = (String)method.invoke(null, this);
            } catch (ClassNotFoundException | NoSuchMethodException | InvocationTargetException | IllegalAccessException e) {
                e.printStackTrace();
            }
            String prvToken;
            if(loginUser==null||loginUser.equals(""))
                prvToken = VFApi.getDistributionSecret(this);
            else
                prvToken = loginUser;
            vFAtlasRemoteService = VFCMSServiceGenerator.createService(VFAtlasRemoteService.class, VFApi.getDistributionToken(this), prvToken, this);
        } else {
            vFAtlasRemoteService = VFCMSServiceGenerator.createServiceWithCMSCredentials(VFAtlasRemoteService.class, this);
        }
        HashMap<String, Object> requestBody = new HashMap<>();
        List<String> shareCodes = new ArrayList<>();
        for (SmartViewShare smartViewShare : shares) {
            if (smartViewShare.type == SmartViewShare.Type.experience_token) {
                shareCodes.add(smartViewShare.code);
            }
        }
        // Same body shape as getShareItems, but under the "features" key and with experience
        // tokens only.
        requestBody.put("features", shareCodes);
        Call<ResponseBody> requestExperienceKeywordsCall = vFAtlasRemoteService.requestExperienceItemsUpdates(requestBody);
        requestExperienceKeywordsCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful() && response.code() == 200) {
                    String responseString = null;
                    List<ShareItem> newList = new ArrayList<>();
                    try {
                        responseString = response.body().string();
                        // The reply must be a JSON array of features. A missing key or a wrong
                        // type throws here, and the catch below then discards the whole reply.
                        JSONArray features = new JSONArray(responseString);
                        for (int i = 0; i < features.length(); i++) {
                            // Reset for each feature, so its size is the sum of file_size over its
                            // own manifest only. For example, entries of 1200 and 800 give 2000.
                            long fileSize = 0;
                            JSONObject experienceItem = features.getJSONObject(i);
                            if (experienceItem != null) {
                                JSONArray files = experienceItem.getJSONArray("manifest");
                                if (files != null && files.length() > 0) {
                                    for (int j = 0; j < files.length(); j++) {
                                        JSONObject file = files.getJSONObject(j);
                                        fileSize += file.getLong("file_size");
                                    }
                                }
                            }
                            ShareItem shareItem = new ShareItem();
                            shareItem.setFileSize(fileSize);
                            shareItem.setTitle(experienceItem.getString("title"));
                            shareItem.setDescription(experienceItem.getString("description"));
                            shareItem.setPreviewImageUrlPath(experienceItem.getString("app_icon_url"));
                            shareItem.setUpdatedAtString(experienceItem.getString("updated_at"));
                            shareItem.setVersion((int) experienceItem.getLong("version"));
                            Payload shareItemPayload = new Payload();
                            shareItemPayload.setToken(experienceItem.getString("token"));
                            shareItem.setPayload(shareItemPayload);
                            shareItem.setEmpty(experienceItem.getBoolean("empty"));
                            // The token serves as both the payload token and the share code, which
                            // is the key the Realm merge matches rows on.
                            shareItem.setShareCode(experienceItem.getString("token"));
                            shareItem.setType("experience");
                            newList.add(shareItem);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.d("response", String.valueOf(responseString));
                        onFailure(call, new IllegalArgumentException());
                        return;
                    }
                    returnTo.execute(newList);
                } else {
                    onFailure(call, new IllegalArgumentException());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                returnTo.execute(null);
            }
        });
    }

    /**
     * A single-method callback that each request calls once, with the fetched list or with null on
     * failure.
     */
    protected interface Function<T> {
        void execute(T e);
    }

    /**
     * Shows the empty-state text only for an empty list, then gives the adapter the final list,
     * stops the refresh spinner and passes the same list to the download receiver.
     */
    void onShareItemsFinished() {
        if (shareItems.isEmpty())
            binding.noItemAvailableTextView.setVisibility(View.VISIBLE);
        else
            binding.noItemAvailableTextView.setVisibility(View.GONE);
        shareItemAdapter.setSmartViewShares(feature.getSmartViewsShares());
        shareItemAdapter.updateItemList(shareItems);
        binding.swipeRefreshLayout.setRefreshing(false);
        dlFinishedReceiver.setShareItemList(shareItems);
    }


    /**
     * Sends a plain-text share. The body is the localized share text followed by a fixed base
     * address plus the share code, and the subject combines the item title, its owner name and a
     * localized suffix.
     */
    public void shareShareItem(ShareItem shareItem){
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/*");
        sendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_button_auto_text)+"\n "+ "https://share.app.example/" + shareItem.getShareCode());
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, shareItem.getTitle() + " from "+ shareItem.getOwnerName()+" "+getString(R.string.share_button_auto_subject));
        // Wrapping the intent in a chooser lets the user pick the receiving app each time.
        startActivity(Intent.createChooser(sendIntent, "Open in..."));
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
        // Looks up the current app's title by its token. Any exception, including the
        // NullPointerException from calling getTitle on a null lookup result, returns an empty
        // string.
        try {
            return VFAppQuery.getApp(VFApi.getAppToken(this)).getTitle();
        } catch (Exception e) {
            return "";
        }
    }

    @Override
    public String getFeatureName() {
        return "Smartview Collection Page";
    }

    @Override
    public void onBackPressed() {
        // When this screen is the root of its task in a viewer package, the shared-items list is
        // started by class name before the normal back handling finishes this activity, so back
        // lands on that list. If the class cannot be found, the error is printed and back proceeds
        // as usual.
        if(isTaskRoot() && getApplicationContext().getPackageName().toLowerCase().contains("com.lanmerix.viewer")) {
            try {
                startActivity(new Intent(this, Class.forName("com.lanmerix.preview_app.activities.SharedItemsListActivity")));
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
        super.onBackPressed();
    }
}
