/*
 * Shows the share items attached to the current feature as a searchable list, filled first from
 * the Realm cache and otherwise from the CMS. On creation it starts a password check for the app's
 * initial feature, shows cached items when every share code has one, and otherwise calls
 * updateShareItems. That method runs a chain of callbacks: a share-code request, then an
 * experience request, then a pass that reorders the list and starts collection downloads, and
 * finally onShareItemsFinished. Each step writes to the same shareItems list and the same realm
 * instance, so each step depends on the state left by the one before it.
 */
package com.lanmerix.smartvu_list.activity;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.core.view.ViewCompat;

import com.google.android.material.appbar.AppBarLayout;
import com.orhanobut.logger.Logger;
import com.lanmerix.atlasclient.VFApi;
import com.lanmerix.atlasclient.VFAtlasRemoteService;
import com.lanmerix.atlasclient.VFEasyAtlas;
import com.lanmerix.atlasclient.VFStaticSetupHelper;
import com.lanmerix.atlasclient.fragments.VFCMSUpdateFragment;
import com.lanmerix.atlasclient.model.Payload;
import com.lanmerix.atlasclient.model.ShareItem;
import com.lanmerix.atlasclient.model.VFPasswordProtectionManager;
import com.lanmerix.atlasclient.model.database.DBHelper;
import com.lanmerix.atlasclient.model.database.VFApp;
import com.lanmerix.atlasclient.model.database.VFFeatureItem;
import com.lanmerix.atlasclient.model.queries.VFAppQuery;
import com.lanmerix.atlasclient.model.queries.VFFeatureInfoQuery;
import com.lanmerix.atlasclient.servicefactory.VFCMSServiceGenerator;
import com.lanmerix.atlasclient.utils.VFStringUtil;
import com.lanmerix.codebase.R;
import com.lanmerix.logging_analytics.VFIAnalyticsScreen;
import com.lanmerix.professional_screen.model.SmartViewShare;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class VFSmartVuListPageFeaturedActivity extends VFSmartVuListPageBaseActivity implements VFIAnalyticsScreen {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding.noItemAvailableTextView.setText(VFStringUtil.getString(this, "professional_view_no_items_found_label", R.string.professional_view_no_items_found_label));

        // Walks every feature of the app, but only the one whose token equals the initial
        // feature's token gets a password check; the initial feature info is looked up again on
        // each pass.
        for (VFFeatureItem featureItem : VFFeatureInfoQuery.getFeatures(VFApi.getAppToken(this))) {
            if (featureItem.getToken().equals(VFAppQuery.getInitialFeatureInfo(VFApi.getAppToken(this)).getToken())) {
                VFPasswordProtectionManager vfPasswordProtectionManager = new VFPasswordProtectionManager(featureItem.getToken(), this,true);

                // Both outcomes are ignored here, so passing or cancelling the check changes
                // nothing in this activity.
                vfPasswordProtectionManager.setPasswordProtectionCallbackListener(new VFPasswordProtectionManager.PasswordProtectionCallback() {
                    @Override
                    public void onPassed() {
                        //nothing to do
                    }

                    @Override
                    public void onCancel() {
                        //nothing to do
                    }
                });
                vfPasswordProtectionManager.start();
            }
        }

        // On pull-to-refresh the bar collapses and the query is emptied before reloading; the
        // emptied text reaches onQueryTextChange, which resets the adapter's filter.
        binding.swipeRefreshLayout.setOnRefreshListener(
                () -> {
                    binding.appBarLayout.setExpanded(false, true);
                    binding.searchView.setQuery("", true);
                    updateShareItems();
                });

        // The receiver gets this same realm instance, so writes from both sides go through one
        // Realm connection owned by this activity.
        realm = DBHelper.openRealmInstance(VFStaticSetupHelper.applicationContext);
        dlFinishedReceiver.setRealm(realm);
        //preview data from db
        for (SmartViewShare smartViewShare: feature.getSmartviewSharecodes()) {
            ShareItem shareItem = realm.where(ShareItem.class).equalTo("shareCode", smartViewShare.code).findFirst();
            if (shareItem != null) {
                if (!smartViewShare.isPrivate || VFApi.isLogginAddonLoggedIn(this)) {
                    shareItems.add(shareItem);
                }
            }
        }
        // The cache is used only when every share code yielded an item. For example, with 3 codes
        // and 2 cached (or 1 private code skipped while logged out), the sizes differ and a
        // network refresh runs; an empty share list also refreshes.
        if (!shareItems.isEmpty() && shareItems.size() == feature.getSmartviewSharecodes().size()) {
            binding.noItemAvailableTextView.setVisibility(View.GONE);
            shareItemAdapter.updateItemList(shareItems);
        } else {
            updateShareItems();
        }

        // Tapping anywhere on the card opens the search field, not only its icon.
        binding.searchViewCardviewContainer.setOnClickListener(view -> binding.searchView.setIconified(false));

        // Starts collapsed with no animation so the search bar is hidden on first display.
        binding.appBarLayout.setExpanded(false, false);

        // Returning false leaves SearchView's own close handling in place after the bar is
        // collapsed.
        binding.searchView.setOnCloseListener(() -> {
            binding.appBarLayout.setExpanded(false, true);
            return false;
        });

        // Collapses only when focus is lost with an empty query, so a bar holding an active filter
        // stays open.
        binding.searchView.setOnQueryTextFocusChangeListener((v, hasFocus) -> {
            if (binding.searchView.getQuery().length() == 0 && !hasFocus) {
                binding.appBarLayout.setExpanded(false, true);
            }
        });

        // The offset listener is registered but reacts to nothing.
        binding.appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
            }
        });

        // Filtering happens on every keystroke, not only on submit; submit additionally drops
        // focus from the field.
        binding.searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                binding.searchView.clearFocus();
                shareItemAdapter.setSearchQuery(s);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                shareItemAdapter.setSearchQuery(s);
                return true;
            }
        });
    }

    /**
     * Resets the list, shows the refresh spinner and sets shareItemCounter to the number of
     * shares, e.g. 4 shares gives 4, before any request is made.
     */
    @Override
    public void updateShareItems() {
        shareItems.clear();
        // The adapter gets the raw share list before any item arrives, and is notified so the
        // emptied list is drawn at once.
        shareItemAdapter.setSmartViewShares(feature.getSmartviewSharecodes());
        shareItemAdapter.updateItemList(shareItems);
        shareItemAdapter.notifyDataSetChanged();
        binding.swipeRefreshLayout.setRefreshing(true);
        shareItemCounter = feature.getSmartviewSharecodes().size();

        // Checks for a newer distribution; when content can be downloaded, the update fragment is
        // added on top of drawerRootFrame with a fade.
        VFEasyAtlas.updateDistribution(VFSmartVuListPageFeaturedActivity.this, VFApi.getAppToken(VFSmartVuListPageFeaturedActivity.this), VFApi.getRequestLiveVersion(VFSmartVuListPageFeaturedActivity.this), (vfApp, resultCode) -> {
            if (VFEasyAtlas.SUCCESS(resultCode)) {
                if (resultCode.intValue() == VFEasyAtlas.SUCCESS_CONTENT_DOWNLOAD_AVAILABLE) {
                    getSupportFragmentManager().beginTransaction().setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out).add(R.id.drawerRootFrame, new VFCMSUpdateFragment()).commit();
                }
                return true;
            }
            return false;
        });


        // Runs last in the chain and rebuilds shareItems in the order of the feature's share list.
        // For example, shares [B, A] with items fetched as [A, B] gives [B, A]; items with no
        // matching share, or private ones while logged out, are dropped.
        Runnable preLoadShareItems = () -> {
            List<SmartViewShare> featuredShares = feature.getSmartviewSharecodes();
            // A snapshot is needed because shareItems is cleared and refilled from it in the loop
            // below; the cast relies on shareItems being an ArrayList.
            List<ShareItem> dbCachedShareItems = (ArrayList<ShareItem>) shareItems.clone();
            shareItems.clear();
            for (SmartViewShare share: featuredShares) {
                for (ShareItem shareItem: dbCachedShareItems) {
                    // The break follows the add, so each share contributes at most one item; a
                    // private match while logged out keeps scanning.
                    if (share.code.equals(shareItem.getShareCode())) {
                        if (!share.isPrivate || VFApi.isLogginAddonLoggedIn(this)) {
                            shareItems.add(shareItem);
                            break;
                        }
                    }
                }
            }

            // Starts a collection download per item with the live or draft flag; the last argument
            // is the item's type plus "_sharecode", e.g. "experience_sharecode".
            for (ShareItem shareItem: shareItems) {
                VFEasyAtlas.downloadAppExperienceIfSmartviewCollection(this, shareItem.getPayload().getToken(), VFApi.getRequestLiveVersion(this), null , (VFApp atlasApp, Integer updateStatus) -> {
                    // collection download started
                    if (updateStatus.intValue() == VFEasyAtlas.SUCCESS_CONTENT_DOWNLOAD_STARTED) {
                        // The dialog may not be open; then only the service binding and the
                        // collection flag below take effect.
                        if (currentDialogBinding != null) {
                            currentDialogBinding.downloadViewButton.setClickable(false);
                            ViewCompat.setBackgroundTintList(currentDialogBinding.downloadViewButton, ColorStateList.valueOf(Color.LTGRAY));
                            currentDialogBinding.progressViewContainer.setVisibility(View.VISIBLE);
                            previewDialogIsDone = false;
                            currentDialogBinding.cancelDownloadButton.setVisibility(View.VISIBLE);
                        }
                        dlServiceConnectionMan.bindService();
                        // The item is a managed Realm object, so its flag may only change inside a
                        // write transaction.
                        realm.executeTransaction(realm1 -> shareItem.setCollection(true));
                    }
                    // collection is downloaded
                    if (updateStatus.intValue() == VFEasyAtlas.SUCCESS_CONTENT_DOWNLOAD_UNAVAILABLE) {
                        realm.executeTransaction(realm1 -> {
                            shareItem.setState(ShareItem.State.DOWNLOADED);
                            shareItem.setCollection(true);
                        });
                        dlServiceConnectionMan.getDownloadListener().onDownloadSuccess();
                    }

                    // Results read from the database count as handled before the success check;
                    // any other non-success status is logged and reported as false.
                    if (VFEasyAtlas.FROM_DB(updateStatus)) {
                        return true;
                    } else if (!VFEasyAtlas.SUCCESS(updateStatus)) {
                        Logger.e("Couldn't download SmartviewCollection on shareItemFetch");
                        return false;
                    }

                    return true;
                }, shareItem.getType()+"_sharecode");
            }
            // Called once the loop has issued a request per item, whatever status each callback
            // reports.
            onShareItemsFinished();
        };

        // experience shares are fetched after the share code items, then the list is rebuilt
        Runnable fetchShareItems = () -> getExperiencePseudoShares(feature.getSmartviewSharecodes(), apiFetchedExperienceShareItems -> {
            // A null list means the experience request failed; nothing is merged, but the chain
            // still goes on to preLoadShareItems.
            if (apiFetchedExperienceShareItems != null) {
                for (ShareItem shareItem : apiFetchedExperienceShareItems) {
                    if (shareItem == null)
                        continue;

                    // The cached copy is looked up by share code, which for experience items holds
                    // the experience token.
                    ShareItem dbFetchedShareItem = realm.where(ShareItem.class).equalTo("shareCode", shareItem.getShareCode()).findFirst();

                    realm.beginTransaction();

                    // A payload error removes any cached copy; otherwise the cached copy takes the
                    // fresh metadata, or the fetched item is stored as new.
                    if (shareItem.getPayload().getError() != null) {
                        if (dbFetchedShareItem != null)
                            dbFetchedShareItem.deleteFromRealm();
                    } else {
                        if (dbFetchedShareItem != null) {
                            // Unlike the share-code path, file size is copied here, since it comes
                            // from the summed manifest sizes.
                            dbFetchedShareItem.setFileSize(shareItem.getFileSize());
                            dbFetchedShareItem.setTitle(shareItem.getTitle());
                            dbFetchedShareItem.setPreviewImageUrlPath(shareItem.getPreviewImageUrlPath());
                            dbFetchedShareItem.setThumbImageUrlPath(shareItem.getThumbImageUrlPath());
                            dbFetchedShareItem.setEmpty(shareItem.getEmpty());
                            dbFetchedShareItem.setPrivate(shareItem.isPrivate());
                            // A downloaded item whose cached data is outdated against the fetched
                            // one becomes UPDATE_AVAILABLE; items in any other state keep their
                            // state.
                            if (dbFetchedShareItem.isOutdated(shareItem)) {
                                if (dbFetchedShareItem.getState() == ShareItem.State.DOWNLOADED) {
                                    dbFetchedShareItem.setState(ShareItem.State.UPDATE_AVAILABLE);
                                }
                            }
                            // Timestamp and version are overwritten only after the outdated check,
                            // which must compare against the old values.
                            dbFetchedShareItem.setUpdatedAtString(shareItem.getUpdatedAtString());
                            dbFetchedShareItem.setVersion(shareItem.getVersion());
                            shareItem = realm.copyToRealmOrUpdate(dbFetchedShareItem);
                        } else {
                            shareItem = realm.copyToRealmOrUpdate(shareItem);
                        }
                        // setFeatured runs on the managed object returned by copyToRealmOrUpdate,
                        // still inside the open transaction.
                        shareItem.setFeatured(true);
                    }

                    realm.commitTransaction();
                    shareItems.add(shareItem);
                }
            }

            preLoadShareItems.run();
        });
        // The share-code request starts first; its callback runs fetchShareItems, whose callback
        // runs preLoadShareItems, so shareItems holds results of both requests before reordering.
        getShareItems(feature.getSmartviewSharecodes(), (apiFetchedShareItems) -> {
            if (apiFetchedShareItems != null) {
                for (ShareItem shareItem : apiFetchedShareItems) {
                    // Items without a payload token are skipped, since the download step needs
                    // that token.
                    if (shareItem == null || shareItem.getPayload().getToken() == null)
                        continue;
                    try {
                        // Each item uses its own transaction, so a closed realm aborts only that
                        // item through the catch below.
                        ShareItem dbFetchedShareItem = realm.where(ShareItem.class).equalTo("shareCode", shareItem.getShareCode()).findFirst();

                        realm.beginTransaction();

                        if (shareItem.getPayload().getError() != null) {
                            if (dbFetchedShareItem != null)
                                dbFetchedShareItem.deleteFromRealm();
                        } else {
                            if (dbFetchedShareItem != null) {
                                dbFetchedShareItem.setTitle(shareItem.getTitle());
                                dbFetchedShareItem.setPreviewImageUrlPath(shareItem.getPreviewImageUrlPath());
                                dbFetchedShareItem.setThumbImageUrlPath(shareItem.getThumbImageUrlPath());
                                dbFetchedShareItem.setEmpty(shareItem.getEmpty());
                                dbFetchedShareItem.setPrivate(shareItem.isPrivate());
                                if (dbFetchedShareItem.isOutdated(shareItem)) {
                                    if (dbFetchedShareItem.getState() == ShareItem.State.DOWNLOADED) {
                                        dbFetchedShareItem.setState(ShareItem.State.UPDATE_AVAILABLE);
                                    }
                                }
                                dbFetchedShareItem.setUpdatedAtString(shareItem.getUpdatedAtString());
                                dbFetchedShareItem.setVersion(shareItem.getVersion());
                                shareItem = realm.copyToRealmOrUpdate(dbFetchedShareItem);
                            } else {
                                shareItem = realm.copyToRealmOrUpdate(shareItem);
                            }
                            shareItem.setFeatured(true);
                        }

                        realm.commitTransaction();
                        // Only items without a payload error enter the list; deleted cache entries
                        // are not shown.
                        if (shareItem.getPayload().getError() == null)
                            shareItems.add(shareItem);
                    } catch (IllegalStateException e) {
                        // the realm instance may already be closed
                    }
                }
            }

            // Runs even if the share-code request failed, so experience items can still load.
            fetchShareItems.run();
        });
    }

    /**
     * Posts {"shares": [...]} with only the share_code entries, e.g. shares [code1 (share_code),
     * tok1 (experience_token)] sends ["code1"]. The callback is called once, with null on any
     * failure.
     */
    void getShareItems(List<SmartViewShare> shares, VFSmartVuListPageBaseActivity.Function<List<ShareItem>> callback) {
        VFAtlasRemoteService service = VFCMSServiceGenerator.createServiceWithCMSCredentials(VFAtlasRemoteService.class, this);

        Map<String, List<String>> postBody = new HashMap<>();

        List<String> strings = new ArrayList<>();
        for (SmartViewShare smartViewShare: shares) {
            if (smartViewShare.type == SmartViewShare.Type.share_code)
                strings.add(smartViewShare.code);
        }
        postBody.put("shares", strings);

        service.requestShareItemsUpdates(postBody).enqueue(new retrofit2.Callback<List<ShareItem>>(){

            @Override
            public void onResponse(Call<List<ShareItem>> call, Response<List<ShareItem>> response) {
                // A success code other than 200, such as 204, is routed to onFailure and yields
                // null.
                if (response.isSuccessful() && response.code() == 200) {
                    List<ShareItem> fetchedItem = response.body();
                    callback.execute(fetchedItem);
                }  else {
                    onFailure(call, new IllegalArgumentException());
                }
            }

            @Override
            public void onFailure(Call<List<ShareItem>> call, Throwable throwable) {
               callback.execute(null);
            }
        });
    }

    /**
     * Fetches experience tokens as ShareItems; viewer packages authenticate with the distribution
     * token and a login token, and other packages use the CMS credentials.
     */
    void getExperiencePseudoShares(List<SmartViewShare> shares, VFSmartVuListPageBaseActivity.Function<List<ShareItem>> callback) {
        VFAtlasRemoteService service;
        if (this.getPackageName().contains("com.lanmerix.viewer")) {
            String loginToken = null;
            try {
                // The login helper is loaded by name and its static getCurrentLoginToken(Context)
                // is invoked; if the class or method is absent, the error is printed and the token
                // stays null.
                Method method = Class.forName("com.lanmerix.preview_app.model.UserLoginStateHelper").getDeclaredMethod("getCurrentLoginToken", Context.class);
                loginToken = (String) method.invoke(null, this);
            } catch (ClassNotFoundException | NoSuchMethodException | InvocationTargetException | IllegalAccessException e) {
                e.printStackTrace();
            }
            // A missing or empty login token falls back to the distribution secret.
            if (loginToken == null || loginToken.equals("")) {
                loginToken = VFApi.getDistributionSecret(this);
            }
            service = VFCMSServiceGenerator.createService(VFAtlasRemoteService.class, VFApi.getDistributionToken(this), loginToken, this);
        } else {
            service = VFCMSServiceGenerator.createServiceWithCMSCredentials(VFAtlasRemoteService.class, this);
        }


        Map<String, List<String>> postBody = new HashMap<>();

        List<String> strings = new ArrayList<>();
        for (SmartViewShare smartViewShare: shares) {
            if (smartViewShare.type == SmartViewShare.Type.experience_token) {
                strings.add(smartViewShare.code);
            }
        }
        // Posts {"features": [...]} with only the experience_token codes.
        postBody.put("features", strings);

        service.requestExperienceItemsUpdates(postBody).enqueue(new retrofit2.Callback<ResponseBody>(){

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful() && response.code() == 200) {
                    List<ShareItem> fetchedItems = new ArrayList<>();
                    String string = null;
                    try {
                        // The body is read into a string first so it can be logged if parsing
                        // fails.
                        string = response.body().string();

                        JSONArray jsonArray = new JSONArray(string);

                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject feat = jsonArray.getJSONObject(i);

                            // total size of all manifest entries
                            long fileSize = 0;
                            if (feat != null) {
                                JSONArray manifestItemsArray = feat.getJSONArray("manifest");
                                if (manifestItemsArray != null && manifestItemsArray.length() > 0) {
                                    for (int j = 0; j < manifestItemsArray.length(); j++) {
                                        fileSize += manifestItemsArray.getJSONObject(j).getLong("file_size");
                                    }
                                }
                            }

                            ShareItem fetchedShareItem = new ShareItem();
                            fetchedShareItem.setFileSize(fileSize);
                            fetchedShareItem.setTitle(feat.getString("title"));
                            fetchedShareItem.setDescription(feat.getString("description"));
                            fetchedShareItem.setPreviewImageUrlPath(feat.getString("app_icon_url"));
                            fetchedShareItem.setUpdatedAtString(feat.getString("updated_at"));
                            // The JSON version is read as a long and narrowed to int.
                            fetchedShareItem.setVersion((int) feat.getLong("version"));

                            Payload payload = new Payload();
                            payload.setToken(feat.getString("token"));
                            fetchedShareItem.setPayload(payload);
                            fetchedShareItem.setEmpty(feat.getBoolean("empty"));
                            // The token serves as both payload token and share code, so the Realm
                            // lookups by shareCode also find experience items.
                            fetchedShareItem.setShareCode(feat.getString("token"));

                            fetchedShareItem.setType("experience");
                            fetchedItems.add(fetchedShareItem);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.d("response", String.valueOf(string));
                        onFailure(call, new IllegalArgumentException());
                        return;
                    }
                    callback.execute(fetchedItems);
                }  else {
                    onFailure(call, new IllegalArgumentException());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable throwable) {
                callback.execute(null);
            }
        });
    }

    /**
     * Exposes the feature being listed for the analytics screen interface.
     */
    @Override
    public Object getFeature() {
        return feature;
    }

    @Override
    public String getScreenTitle() {
        return feature.getTitle();
    }

    /**
     * Any failure looking up the app, such as a missing record, yields an empty title instead of
     * an exception.
     */
    @Override
    public String getAppTitle() {
        try {
            return VFAppQuery.getApp(VFApi.getAppToken(this)).getTitle();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * A fixed name, independent of which feature is shown.
     */
    @Override
    public String getFeatureName() {
        return "Professional Start Page";
    }

}
