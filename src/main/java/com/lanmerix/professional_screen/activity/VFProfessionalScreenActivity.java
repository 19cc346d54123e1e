/*
 * Shows the feature's configured share codes as a searchable, pull-to-refresh list, merging server
 * data into Realm before display. onCreate first shows what the local database already holds, and
 * falls back to updateShareItems when any configured code is missing or hidden. updateShareItems
 * chains three asynchronous steps in a fixed order. getShareItems fetches share-code items, then
 * experienceRunnable runs getExperiencePseudoShares for experience tokens, and finally
 * shareItemsRunnable reorders the collected list, triggers per-item downloads and calls
 * onShareItemsFinished. Each step writes into the inherited shareItems list and into the realm
 * instance opened in onCreate, so realm must be open before the first refresh.
 */
package com.lanmerix.professional_screen.activity;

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
import java.util.Iterator;
import java.util.List;

import io.realm.Realm;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VFProfessionalScreenActivity extends VFProfessionalBaseActivity implements VFIAnalyticsScreen {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding.noItemAvailableTextView.setText(VFStringUtil.getString(this, "professional_view_no_items_found_label", R.string.professional_view_no_items_found_label));

        // Password protection
        for(VFFeatureItem f : VFFeatureInfoQuery.getFeatures(VFApi.getAppToken(this))) {
            // Starts a password check for the feature whose token matches the app's initial
            // feature; the initial feature info is looked up again on every iteration.
            if (f.getToken().equals(VFAppQuery.getInitialFeatureInfo(VFApi.getAppToken(this)).getToken())) {
                VFPasswordProtectionManager passwordProtectionManager = new VFPasswordProtectionManager(f.getToken(), this, true);

                passwordProtectionManager.setPasswordProtectionCallbackListener(new VFPasswordProtectionManager.PasswordProtectionCallback() {
                    @Override
                    public void onPassed() {

                    }

                    @Override
                    public void onCancel() {

                    }
                });

                passwordProtectionManager.start();
            }
        }

        // Refreshing collapses the bar and submits an empty query, clearing the adapter's filter
        // before the list is rebuilt.
        binding.swipeRefreshLayout.setOnRefreshListener(() -> {
            binding.appBarLayout.setExpanded(false, true);
            binding.searchView.setQuery("", true);

            updateShareItems();
        });

        // Opened before the database lookup below and before any updateShareItems call, both of
        // which use it; the download receiver shares the same instance.
        realm = DBHelper.openRealmInstance(VFStaticSetupHelper.applicationContext);
        dlFinishedReceiver.setRealm(realm);

        // Check if item is already in DB
        Iterator<SmartViewShare> shareIterator = feature.getSmartviewSharecodes().iterator();

        while (shareIterator.hasNext()) {
            SmartViewShare sharecode = shareIterator.next();

            // Looks up one stored item per configured code; a code marked private is shown only
            // while the login add-on reports a logged-in user.
            ShareItem dbShareItem = realm.where(ShareItem.class).equalTo("shareCode", sharecode.code).findFirst();

            if (dbShareItem != null) {
                if (!sharecode.isPrivate || VFApi.isLogginAddonLoggedIn(this)) {
                    shareItems.add(dbShareItem);
                }
            }
        }

        // The cached list is used only if every configured code produced a visible item. For
        // example, with three codes and only two found, or with a private code while logged out,
        // the whole list is fetched again.
        if (!shareItems.isEmpty() && shareItems.size() == feature.getSmartviewSharecodes().size()) {
            binding.noItemAvailableTextView.setVisibility(View.GONE);

            shareItemAdapter.updateItemList(shareItems);
        } else {
            updateShareItems();
        }

        binding.searchViewCardviewContainer.setOnClickListener(view -> binding.searchView.setIconified(false));

        // Start with the search bar collapsed, without animation.
        binding.appBarLayout.setExpanded(false, false);

        binding.searchView.setOnCloseListener(() -> {
            binding.appBarLayout.setExpanded(false, true);

            return false;
        });

        binding.searchView.setOnQueryTextFocusChangeListener((view, hasFocus) -> {
            // Collapse only when focus is lost with no query typed, so an active filter stays
            // visible.
            if (binding.searchView.getQuery().length() == 0 && !hasFocus) {
                binding.appBarLayout.setExpanded(false, true);
            }
        });

        binding.appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {

            }
        });

        // Each keystroke and each submit pass the text to the adapter as its filter.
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

    @Override
    public void updateShareItems() {
        // The list is emptied and pushed to the adapter right away, so the screen shows only the
        // spinner until the chained fetches below refill it.
        shareItems.clear();

        shareItemAdapter.setSmartViewShares(feature.getSmartviewSharecodes());
        shareItemAdapter.updateItemList(shareItems);
        shareItemAdapter.notifyDataSetChanged();

        binding.swipeRefreshLayout.setRefreshing(true);

        // Reset to the number of configured codes on every refresh.
        shareItemCounter = feature.getSmartviewSharecodes().size();
        // Runs independently of the share-item chain below. On success with new content available,
        // it overlays the update fragment in the drawer frame with a fade; any non-success result
        // makes the callback return false.
        VFEasyAtlas.updateDistribution(VFProfessionalScreenActivity.this, VFApi.getAppToken(this), VFApi.getRequestLiveVersion(this), (app, resultCode) -> {
            if(VFEasyAtlas.SUCCESS(resultCode)) {
                if (resultCode == VFEasyAtlas.SUCCESS_CONTENT_DOWNLOAD_AVAILABLE) {
                    getSupportFragmentManager().beginTransaction()
                            .setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
                            .add(R.id.drawerRootFrame, new VFCMSUpdateFragment())
                            .commit();
                }
            }
            else {
                return false;
            }

            return true;
        });

        // Runs last in the chain, after both fetches have appended to shareItems. For configured
        // codes [A, B] and a collected list [B, A, C], the result is [A, B]. C is dropped, and
        // only the first visible match is kept for each code, so a duplicate entry for a code
        // appears once.
        Runnable shareItemsRunnable = () -> {
            // Keep only the items of the configured sharecodes, in their configured order
            List<SmartViewShare> smartViewShares = feature.getSmartviewSharecodes();
            // A copy is taken because shareItems is cleared and refilled while the old entries are
            // still being iterated.
            List<ShareItem> oldShareItems = (List<ShareItem>) shareItems.clone();
            shareItems.clear();

            for(SmartViewShare smartViewShare : smartViewShares) {
                for(ShareItem oldShareItem : oldShareItems) {
                    if(smartViewShare.code.equals(oldShareItem.getShareCode())) {
                        // A private match while logged out is skipped without break, so a later
                        // entry with the same code can still be tried.
                        if (!smartViewShare.isPrivate || VFApi.isLogginAddonLoggedIn(VFProfessionalScreenActivity.this)) {
                            shareItems.add(oldShareItem);
                            break;
                        }
                    }
                }
            }

            // Each check uses the item's payload token, and the key passed last is the item type
            // followed by _sharecode.
            for(ShareItem shareItem : shareItems) {
                // Check if item needs to be downloaded by host app
                VFEasyAtlas.downloadAppExperienceIfSmartviewCollection(VFProfessionalScreenActivity.this, shareItem.getPayload().getToken(), VFApi.getRequestLiveVersion(VFProfessionalScreenActivity.this), null, (app, resultCode) -> {
                    // A started download greys out and disables the open preview dialog's download
                    // button and shows its progress and cancel controls. It also binds the
                    // download service and flags the stored item as a collection.
                    if (resultCode == VFEasyAtlas.SUCCESS_CONTENT_DOWNLOAD_STARTED) {
                        if (currentDialogBinding != null) {
                            currentDialogBinding.downloadViewButton.setClickable(false);
                            ViewCompat.setBackgroundTintList(currentDialogBinding.downloadViewButton, ColorStateList.valueOf(Color.LTGRAY));

                            currentDialogBinding.progressViewContainer.setVisibility(View.VISIBLE);

                            previewDialogIsDone = false;
                            currentDialogBinding.cancelDownloadButton.setVisibility(View.VISIBLE);
                        }

                        dlServiceConnectionMan.bindService();

                        // The stored item is changed inside a Realm transaction, since managed
                        // Realm objects can only be modified within one.
                        realm.executeTransaction(new Realm.Transaction() {
                            @Override
                            public void execute(Realm realm) {
                                shareItem.setCollection(true);
                            }
                        });
                    }

                    // When no download is needed, the item is marked downloaded and the listener
                    // is told of success directly, as if a download had finished.
                    if (resultCode == VFEasyAtlas.SUCCESS_CONTENT_DOWNLOAD_UNAVAILABLE) {
                        realm.executeTransaction(new Realm.Transaction() {
                            @Override
                            public void execute(Realm realm) {
                                shareItem.setState(ShareItem.State.DOWNLOADED);
                                shareItem.setCollection(true);
                            }
                        });

                        dlServiceConnectionMan.getDownloadListener().onDownloadSuccess();
                    }

                    // Results served from the database count as handled; other non-success codes
                    // are logged and return false.
                    if(VFEasyAtlas.FROM_DB(resultCode)) {
                        return true;
                    }
                    else if(!VFEasyAtlas.SUCCESS(resultCode)) {
                        Logger.e("Couldn't download SmartviewCollection on shareItemFetch");
                        return false;
                    }

                    return true;
                }, shareItem.getType() + "_sharecode");
            }

            // Called once the loop has issued every download check; each check reports through its
            // own callback.
            onShareItemsFinished();
        };

        // Second step of the chain: fetches experience-token items, merges each into Realm and
        // appends it, then always starts shareItemsRunnable, even when the fetch returned null.
        Runnable experienceRunnable = () -> {
            getExperiencePseudoShares(feature.getSmartviewSharecodes(), experienceShareItems -> {
                if (experienceShareItems != null) {
                    for(ShareItem experienceShareItem : experienceShareItems) {
                        if(experienceShareItem != null) {
                            // Realm object check
                            ShareItem realmShareItem = realm.where(ShareItem.class).equalTo("shareCode", experienceShareItem.getShareCode()).findFirst();

                            // Each item is merged in its own transaction.
                            realm.beginTransaction();

                            // An item that came back with an error removes any stored copy and is
                            // not written.
                            if(experienceShareItem.getPayload().getError() != null) {
                                if(realmShareItem != null) {
                                    realmShareItem.deleteFromRealm();
                                }
                            }
                            else {
                                if (realmShareItem != null) {
                                    // An existing record keeps its local state and download data;
                                    // only server-side fields are overwritten before it is copied
                                    // back.
                                    realmShareItem.setFileSize(experienceShareItem.getFileSize());
                                    realmShareItem.setTitle(experienceShareItem.getTitle());
                                    realmShareItem.setPreviewImageUrlPath(experienceShareItem.getPreviewImageUrlPath());
                                    realmShareItem.setThumbImageUrlPath(experienceShareItem.getThumbImageUrlPath());
                                    realmShareItem.setEmpty(experienceShareItem.getEmpty());
                                    realmShareItem.setPrivate(experienceShareItem.isPrivate());

                                    // If outdated set to update available
                                    if(realmShareItem.isOutdated(experienceShareItem)) {
                                        if(realmShareItem.getState() == ShareItem.State.DOWNLOADED) {
                                            realmShareItem.setState(ShareItem.State.UPDATE_AVAILABLE);
                                        }
                                    }

                                    realmShareItem.setUpdatedAtString(experienceShareItem.getUpdatedAtString());
                                    realmShareItem.setVersion(experienceShareItem.getVersion());

                                    // copyToRealmOrUpdate returns the managed object, so
                                    // setFeatured below is written to the database within the same
                                    // transaction.
                                    experienceShareItem = realm.copyToRealmOrUpdate(realmShareItem);
                                } else {
                                    experienceShareItem = realm.copyToRealmOrUpdate(experienceShareItem);
                                }

                                experienceShareItem.setFeatured(true);
                            }

                            realm.commitTransaction();

                            // Add to view
                            shareItems.add(experienceShareItem);
                        }
                    }
                }

                shareItemsRunnable.run();
            });
        };

        // First step of the chain. The callback receives null on any network or HTTP failure and
        // still continues to experienceRunnable.
        getShareItems(feature.getSmartviewSharecodes(), _shareItems -> {
            if (_shareItems != null) {
                for(ShareItem shareItem : _shareItems) {
                    if(shareItem != null) {
                        // DB check
                        ShareItem dbShareItem = null;

                        // Items without a payload token are neither stored nor shown.
                        if (shareItem.getPayload().getToken() != null) {
                            try {
                                dbShareItem = realm.where(ShareItem.class).equalTo("shareCode", shareItem.getShareCode()).findFirst();
                                realm.beginTransaction();

                                // Handle error
                                if (shareItem.getPayload().getError() != null) {
                                    if (dbShareItem != null) {
                                        dbShareItem.deleteFromRealm();
                                    }
                                } else {
                                    if (dbShareItem != null) {
                                        dbShareItem.setTitle(shareItem.getTitle());
                                        dbShareItem.setPreviewImageUrlPath(shareItem.getPreviewImageUrlPath());
                                        dbShareItem.setThumbImageUrlPath(shareItem.getThumbImageUrlPath());
                                        dbShareItem.setEmpty(shareItem.getEmpty());
                                        dbShareItem.setPrivate(shareItem.isPrivate());

                                        // If outdated set to update available
                                        if (dbShareItem.isOutdated(shareItem)) {
                                            // Only a DOWNLOADED item becomes UPDATE_AVAILABLE.
                                            // This runs before the update time and version are
                                            // overwritten below, so the comparison sees the stored
                                            // values.
                                            if (dbShareItem.getState() == ShareItem.State.DOWNLOADED) {
                                                dbShareItem.setState(ShareItem.State.UPDATE_AVAILABLE);
                                            }
                                        }

                                        dbShareItem.setUpdatedAtString(shareItem.getUpdatedAtString());
                                        dbShareItem.setVersion(shareItem.getVersion());

                                        // The managed copy replaces the local reference, so
                                        // setFeatured below and the list entry both refer to the
                                        // database object.
                                        shareItem = realm.copyToRealmOrUpdate(dbShareItem);
                                    } else {
                                        shareItem = realm.copyToRealmOrUpdate(shareItem);
                                    }

                                    shareItem.setFeatured(true);
                                }

                                realm.commitTransaction();

                                // Add to view
                                if (shareItem.getPayload().getError() == null)
                                    shareItems.add(shareItem);
                            } catch (IllegalStateException ise) {
                                // If a Realm call throws mid-merge, the open transaction is
                                // cancelled so that realm is not left in a write transaction for
                                // later items.
                                if (realm.isInTransaction()) {
                                    realm.cancelTransaction();
                                }

                                Logger.e(ise, "Couldn't store share item");
                            }
                        }
                    }
                }
            }

            experienceRunnable.run();
        });
    }

    /**
     * POSTs only the share_code entries, under the key shares, and hands the parsed list to
     * callback; experience tokens are ignored here.
     */
    void getShareItems(List<SmartViewShare> vfSmartViewShares, Function<List<ShareItem>> callback) {
        VFAtlasRemoteService atlasRemoteService = VFCMSServiceGenerator.createServiceWithCMSCredentials(VFAtlasRemoteService.class, this);

        HashMap<String, List<String>> tokens = new HashMap<>();
        List<String> shareCodeArray = new ArrayList<>();

        for(SmartViewShare vfSmartViewShare : vfSmartViewShares) {
            if(vfSmartViewShare.type == SmartViewShare.Type.share_code) {
                shareCodeArray.add(vfSmartViewShare.code);
            }
        }

        tokens.put("shares", shareCodeArray);

        atlasRemoteService.requestShareItemsUpdates(tokens).enqueue(new Callback<List<ShareItem>>() {
            @Override
            public void onResponse(Call<List<ShareItem>> call, Response<List<ShareItem>> response) {
                // A successful status other than 200, such as 204, is routed to onFailure, so
                // callback gets null exactly as on a network error.
                if(response.isSuccessful() && response.code() == 200) {
                    List<ShareItem> shareItems = response.body();

                    callback.execute(shareItems);
                }
                else {
                    onFailure(call, new IllegalArgumentException());
                }
            }

            @Override
            public void onFailure(Call<List<ShareItem>> call, Throwable t) {
                callback.execute(null);
            }
        });
    }

    /**
     * Fetches the experience-token entries as pseudo share items. Because the response is read as
     * a plain body, it builds each ShareItem from the raw JSON itself.
     */
    void getExperiencePseudoShares(List<SmartViewShare> vfSmartViewShares, Function<List<ShareItem>> callback) {
        VFAtlasRemoteService atlasRemoteService = null;

        // Inside the viewer app, the request is authorised with the distribution token plus the
        // current user's login token, read by reflection from a helper class of that app. Other
        // packages use the CMS credentials.
        if(getPackageName().contains("com.lanmerix.viewer")) {
            String currentLoginToken = null;

            try {
                // Reflection
                Class<?> userLoginStateHelperClass = Class.forName("com.lanmerix.preview_app.model.UserLoginStateHelper");

                Method getCurrentLoginTokenFunction = userLoginStateHelperClass.getDeclaredMethod("getCurrentLoginToken", Context.class);

                // The method is static, hence the null receiver. Any reflection failure is printed
                // and leaves the token null.
                currentLoginToken = (String) getCurrentLoginTokenFunction.invoke(null, this);

            } catch (ClassNotFoundException | NoSuchMethodException | InvocationTargetException | IllegalAccessException e) {
                e.printStackTrace();
            }

            if(currentLoginToken == null || currentLoginToken.equals("")) {
                // Fall back to the distribution secret
                currentLoginToken = VFApi.getDistributionSecret(this);
            }

            atlasRemoteService = VFCMSServiceGenerator.createService(VFAtlasRemoteService.class, VFApi.getDistributionToken(this), currentLoginToken, this);
        }
        else {
            atlasRemoteService = VFCMSServiceGenerator.createServiceWithCMSCredentials(VFAtlasRemoteService.class, this);
        }

        HashMap<String, List<String>> tokens = new HashMap<>();
        List<String> experiencePseudoTokens = new ArrayList<>();

        for(SmartViewShare vfSmartViewShare : vfSmartViewShares) {
            if(vfSmartViewShare.type == SmartViewShare.Type.experience_token) {
                experiencePseudoTokens.add(vfSmartViewShare.code);
            }
        }

        // Experience tokens are sent under the key features.
        tokens.put("features", experiencePseudoTokens);

        atlasRemoteService.requestExperienceItemsUpdates(tokens)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        if (response.isSuccessful() && response.code() == 200) {
                            String webResponseJSONString = null;

                            List<ShareItem> response_items = new ArrayList<>();

                            try {
                                // Any exception while reading or parsing, including a missing
                                // field, discards the whole batch and reports null through
                                // onFailure.
                                webResponseJSONString = response.body().string();

                                JSONArray responseJSONArray = new JSONArray(webResponseJSONString);

                                for (int i = 0; i < responseJSONArray.length(); i++) {
                                    JSONObject itemObject = responseJSONArray.getJSONObject(i);

                                    long fileSize = 0;

                                    if (itemObject != null) {
                                        // File size is the sum of the file_size values of all
                                        // manifest entries; for example, entries of 100 and 250
                                        // give 350, and an empty manifest leaves 0.
                                        JSONArray manifest = itemObject.getJSONArray("manifest");

                                        if(manifest != null && manifest.length() > 0) {
                                            for(int j = 0; j < manifest.length(); j++) {
                                                JSONObject source = manifest.getJSONObject(j);

                                                fileSize += source.getLong("file_size");
                                            }
                                        }
                                    }

                                    ShareItem item = new ShareItem();

                                    item.setFileSize(fileSize);
                                    item.setTitle(itemObject.getString("title"));
                                    item.setDescription(itemObject.getString("description"));
                                    item.setPreviewImageUrlPath(itemObject.getString("app_icon_url"));
                                    item.setUpdatedAtString(itemObject.getString("updated_at"));
                                    item.setVersion((int) itemObject.getLong("version"));
                                    Payload payload = new Payload();
                                    payload.setToken(itemObject.getString("token"));
                                    item.setPayload(payload);
                                    item.setEmpty(itemObject.getBoolean("empty"));
                                    // The token serves as both payload token and share code, which
                                    // is how the database lookup and the reorder step match these
                                    // items to their configured codes.
                                    item.setShareCode(itemObject.getString("token"));
                                    item.setType("experience");

                                    response_items.add(item);
                                }

                            } catch (Exception e) {
                                e.printStackTrace();

                                Log.d("response", String.valueOf(webResponseJSONString));

                                onFailure(call, new IllegalArgumentException());
                                return;
                            }

                            callback.execute(response_items);
                        } else {
                            onFailure(call, new IllegalArgumentException());
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        callback.execute(null);
                    }
                });
    }

    @Override
    public Object getFeature() {
        return this.feature;
    }

    @Override
    public String getScreenTitle() {
        return this.feature.getTitle();
    }

    @Override
    public String getAppTitle() {
        // Any failure while resolving the app yields an empty title instead of an exception.
        try {
            return VFAppQuery.getApp(VFApi.getAppToken(this)).getTitle();
        } catch(Exception e) {
            return "";
        }
    }

    @Override
    public String getFeatureName() {
        return "Professional Start Page";
    }
}
