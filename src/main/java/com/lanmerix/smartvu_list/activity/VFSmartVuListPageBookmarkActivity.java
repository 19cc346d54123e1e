package com.lanmerix.smartvu_list.activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.lanmerix.atlasclient.VFApi;
import com.lanmerix.atlasclient.VFStaticSetupHelper;
import com.lanmerix.atlasclient.model.ShareItem;
import com.lanmerix.atlasclient.model.database.DBHelper;
import com.lanmerix.atlasclient.model.queries.VFAppQuery;
import com.lanmerix.atlasclient.utils.VFStringUtil;
import com.lanmerix.codebase.R;
import com.lanmerix.logging_analytics.VFIAnalyticsScreen;

import io.realm.RealmResults;

/**
 * Lists the bookmarked share items of the smartvu list page.
 */
public class VFSmartVuListPageBookmarkActivity extends VFSmartVuListPageBaseActivity implements VFIAnalyticsScreen {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding.noItemAvailableTextView.setText(VFStringUtil.getString(this, "professional_bookmark_view_no_items_found_label", R.string.professional_bookmark_view_no_items_found_label));

        // Opened before any call to updateShareItems, which queries this instance.
        realm = DBHelper.openRealmInstance(VFStaticSetupHelper.applicationContext);
        dlFinishedReceiver.setRealm(realm);

        // A list that already holds items is shown as it is; only an empty one triggers a Realm
        // reload.
        if(shareItems.isEmpty()) {
            updateShareItems();
        }
        else {
            binding.noItemAvailableTextView.setVisibility(View.GONE);
        }

        binding.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                binding.appBarLayout.setExpanded(false, true);
                // Submitting an empty query clears the adapter's search filter, so the reloaded
                // list is not filtered by an old query.
                binding.searchView.setQuery("", true);

                updateShareItems();
            }
        });

        binding.searchViewCardviewContainer.setOnClickListener(view -> binding.searchView.setIconified(false));

        binding.appBarLayout.setExpanded(false, false);

        binding.searchView.setOnCloseListener(() -> {
            binding.appBarLayout.setExpanded(false, true);

            // Returning false keeps the SearchView's default close behaviour.
            return false;
        });

        binding.searchView.setOnQueryTextFocusChangeListener((view, hasFocus) -> {
            // The bar collapses only when focus is lost with no query, so a typed search stays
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
     * Rebuilds the list from every ShareItem whose bookmarked field is true, in Realm result
     * order.
     */
    @Override
    public void updateShareItems() {
        // Cleared first so repeated refreshes don't duplicate entries.
        shareItems.clear();

        RealmResults<ShareItem> bookmarkedShareItems = realm.where(ShareItem.class).equalTo("bookmarked", true).findAll();

        if(bookmarkedShareItems != null) {
            for(ShareItem bookmarkedShareItem : bookmarkedShareItems) {
                shareItems.add(bookmarkedShareItem);
            }
        }

        shareItemAdapter.updateItemList(shareItems);
        shareItemAdapter.notifyDataSetChanged();

        if(shareItems.isEmpty()) {
            binding.noItemAvailableTextView.setVisibility(View.VISIBLE);
        }
        else {
            binding.noItemAvailableTextView.setVisibility(View.GONE);
        }

        // Ends the swipe spinner, also after the first load in onCreate.
        binding.swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();

        // The extra is not removed here, so every resume reloads while the intent carries it.
        if(getIntent().hasExtra("SharedItemsListNewBookmark")) {
            updateShareItems();
        }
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
        try {
            return VFAppQuery.getApp(VFApi.getAppToken(this)).getTitle();
        } catch(Exception e) {
            return "";
        }
    }

    @Override
    public String getFeatureName() {
        return "Professional Bookmark Page";
    }
}
