/*
 * Shows a themed, searchable grid of document library sections, configured by a parcelable
 * VFDocumentLibraryFeature passed in the launching intent. onCreate reads that config, applies
 * status bar, orientation and light or dark colouring to the header and search view, then calls
 * setupActivity. setupActivity picks a column count, sizes the grid, wraps a VFSimpleAdapter in a
 * sectioned adapter whose headers sit at cumulative item offsets, and wires search and the nav bar
 * buttons. Each nav bar click is recorded in lastClickedNavBarItem, which onSectionShortcut uses
 * as the anchor of its section popup, so setupActivity must have run before onSectionShortcut.
 */
package com.lanmerix.documentlibrary.activities;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.SearchView;
import androidx.databinding.DataBindingUtil;

import com.squareup.picasso.Picasso;
import com.lanmerix.appstyle_feature.VFAppStyle;
import com.lanmerix.atlasclient.VFApi;
import com.lanmerix.atlasclient.feature.VFAppStyleFeature;
import com.lanmerix.atlasclient.model.VFNavBarItem;
import com.lanmerix.atlasclient.model.queries.VFAppQuery;
import com.lanmerix.atlasclient.shared_base_activities.VFPageBaseActivity;
import com.lanmerix.atlasclient.utils.VFDeviceUtil;
import com.lanmerix.codebase.R;
import com.lanmerix.codebase.databinding.ActivityDocumentLibraryBinding;
import com.lanmerix.documentlibrary.DocumentLibraryUtils;
import com.lanmerix.documentlibrary.PreCashingGridLayoutManager;
import com.lanmerix.documentlibrary.VFSectionedGridRecyclerViewAdapter;
import com.lanmerix.documentlibrary.VFSimpleAdapter;
import com.lanmerix.documentlibrary.config.VFDocumentLibraryFeature;
import com.lanmerix.documentlibrary.models.VFLibrarySection;
import com.lanmerix.logging_analytics.VFIAnalyticsScreen;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class VFDocumentLibraryActivity extends VFPageBaseActivity implements VFIAnalyticsScreen {
    /**
     * Intent extra key for the VFDocumentLibraryFeature config; onCreate reads it with no null
     * check, so every launching intent must supply it.
     */
    public static final String CONFIG_OBJECT_EXTRA = "CONFIG_OBJECT_EXTRA";

    private ActivityDocumentLibraryBinding binding;

    private VFDocumentLibraryFeature mFeature;
    private VFSectionedGridRecyclerViewAdapter mSectionedAdapter;
    private VFSimpleAdapter mAdapter;
    /**
     * Default only; setupActivity replaces it from the config for the current orientation and
     * screen size.
     */
    private int columnCount = 3;

    /**
     * Anchor view for the section popup in onSectionShortcut; onCreate sets it to the header so
     * the popup has an anchor before any nav bar button is clicked.
     */
    private View lastClickedNavBarItem = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_document_library);
       // Everything below dereferences mFeature, so a missing extra fails here with a
       // NullPointerException on the next line.
       mFeature = getIntent().getParcelableExtra(CONFIG_OBJECT_EXTRA);
        lastClickedNavBarItem = binding.headerFrame;

        // The value "app_default" leaves the app-wide style alone; any other value is passed on to
        // be applied to this screen.
        if (!mFeature.getStatusBar().equals("app_default")) {
            VFAppStyleFeature.handleStatusbar(this, mFeature.getStatusBar());
        }
        if (!mFeature.getScreenOrientation().equals("app_default")) {
            // Tablets read a separate orientation setting, but the skip test above uses the phone
            // setting for both.
            if (VFDeviceUtil.isTablet()) {
                VFAppStyleFeature.handleOrientation(this,     mFeature.getScreenOrientationTablet());
            } else {
                VFAppStyleFeature.handleOrientation(this,     mFeature.getScreenOrientation());
            }
        }

        // A light header colour gets a black title and black cursor; a dark one gets a white title
        // field, white search icons and a translucent white hint and underline.
        if (!isColorDark(VFAppStyle.getForegroundColor())) {
            binding.tvTitle.setTextColor(Color.BLACK);
            TextView searchText = binding.searchView.findViewById(androidx.appcompat.R.id.search_src_text);
            try {
                // The cursor drawable is set through a private TextView field; if the lookup or
                // assignment throws, the stack trace is printed and the cursor keeps its default
                // drawable.
                Field f = TextView.class.getDeclaredField("mCursorDrawableRes");
                f.setAccessible(true);
                f.set(searchText, R.drawable.cursor_black);
            } catch (Exception ignored) {
                ignored.printStackTrace();
            }
        } else {
            TextView searchText = binding.searchView.findViewById(androidx.appcompat.R.id.search_src_text);
            searchText.setTextColor(Color.WHITE);
            searchText.setHintTextColor(Color.parseColor("#AAFFFFFF"));

            ImageView closeBtn = binding.searchView.findViewById(androidx.appcompat.R.id.search_close_btn);
            closeBtn.setColorFilter(Color.WHITE);
            ImageView searchBtn = binding.searchView.findViewById(androidx.appcompat.R.id.search_button);
            searchBtn.setColorFilter(Color.WHITE);
            ImageView searchMagIcon = binding.searchView.findViewById(androidx.appcompat.R.id.search_mag_icon);
            searchMagIcon.setColorFilter(Color.WHITE);
            TextView badge = binding.searchView.findViewById(androidx.appcompat.R.id.search_badge);
            badge.setTextColor(Color.WHITE);
            badge.setHintTextColor(Color.WHITE);

            View plate = binding.searchView.findViewById(androidx.appcompat.R.id.search_plate);
            // Multiplies the search plate background by translucent white, which recolours the
            // underline without replacing its drawable.
            plate.getBackground().setColorFilter(Color.parseColor("#AAFFFFFF"), PorterDuff.Mode.MULTIPLY);

            try {
                Field f = TextView.class.getDeclaredField("mCursorDrawableRes");
                f.setAccessible(true);
                f.set(searchText, R.drawable.cursor_white);
            } catch (Exception ignored) {
                ignored.printStackTrace();
            }
        }

        binding.tvTitle.setText(mFeature.getTitle());

        binding.headerFrame.setBackgroundColor(VFAppStyle.getForegroundColor());

        setupActivity();
    }

    /**
     * Builds the grid, adapters and listeners from mFeature; it dereferences mFeature, so it must
     * run after onCreate has read the config.
     */
    public void setupActivity() {
        List<VFLibrarySection> sectionedList = mFeature.getLibrarySections();

        // get column count from config--------------------------------------------
        if (getscrOrientation() == Configuration.ORIENTATION_LANDSCAPE) {
            // The screen size bucket is masked out of screenLayout; only large and xlarge use the
            // "Large" column counts, while small, normal and undefined use the "Small" ones.
            if (((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE || (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE)) {
                // large or xlarge screen
                columnCount = mFeature.getColumnCountLandscapeLarge();
            } else {
                // small or normal screen
                columnCount = mFeature.getColumnCountLandscapeSmall();
            }
        } else {
            if (((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE || (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE)) {
                // large or xlarge screen
                columnCount = mFeature.getColumnCountPortraitLarge();
            } else {
                // small or normal screen
                columnCount = mFeature.getColumnCountPortraitSmall();
            }
        }

        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setBackgroundColor(VFAppStyle.getBackgroundColor());
        ((View)binding.recyclerView.getParent()).setBackgroundColor(VFAppStyle.getBackgroundColor());

        // A configured count of 0 becomes 1 so the grid is never built with zero columns; negative
        // values are not changed here.
        if (columnCount == 0) {
            columnCount = 1;
        }

        PreCashingGridLayoutManager mLayoutManager = new PreCashingGridLayoutManager(this, columnCount);

        // Screen height over width times the column count estimates the rows on screen. At 1080 by
        // 1920 with 3 columns this gives 5.33; the cast truncates it before multiplying, so the
        // prefetch count is 5 times 4, which is 20.
        float rowCount = ((float)getResources().getDisplayMetrics().heightPixels/(float)getResources().getDisplayMetrics().widthPixels) * columnCount;
        mLayoutManager.setInitialPrefetchItemCount((int)rowCount*4);

        // Set the layout manager to the recyclerview
        binding.recyclerView.setLayoutManager(mLayoutManager);

        mAdapter = new VFSimpleAdapter(this, sectionedList, mFeature.getSpacingPx());
        mAdapter.setRecyclerView(binding.recyclerView);

        // The division is done in float, so fractional densities keep their factor: 420 dpi
        // gives 2.625, and 480 dpi gives 3.
        final float scale = getResources().getDisplayMetrics().densityDpi / 160f;

        // The configured margin is treated as dp and scaled by density, and the top margin also
        // adds 56 dp for the header. A margin of 8 at 420 dpi gives 21 px on each side and 21 +
        // 147 = 168 px on top. The cast requires the RecyclerView's parent to be a FrameLayout.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) binding.recyclerView.getLayoutParams();
        params.setMargins((int) ((float)(mFeature.getMarginPx()) * scale), (int) ((float)(mFeature.getMarginPx()) * scale) + (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56, getResources().getDisplayMetrics()), (int) ((float)(mFeature.getMarginPx()) * scale), (int) ((float)(mFeature.getMarginPx()) * scale));

        List<VFSectionedGridRecyclerViewAdapter.Section> sections =
                new ArrayList<VFSectionedGridRecyclerViewAdapter.Section>();

        // Each header position is the running total of the items before it, so sections of 4, 2
        // and 5 items get headers at 0, 4 and 6.
        int sectionPosition = 0;
        for (VFLibrarySection ls: sectionedList) {
            sections.add(new VFSectionedGridRecyclerViewAdapter.Section(sectionPosition, ls.getSectionTitle()));
            sectionPosition += ls.getLibraryItems().size();
        }

        // The array is sized to the list so toArray fills it in place instead of allocating a new
        // one.
        VFSectionedGridRecyclerViewAdapter.Section[] dummy = new VFSectionedGridRecyclerViewAdapter.Section[sections.size()];

        // This local shadows the field; the listeners below capture the local, and the next lines
        // copy it into the field so onSectionShortcut can reach the same adapter.
        VFSectionedGridRecyclerViewAdapter mSectionedAdapter = new
                VFSectionedGridRecyclerViewAdapter(this,R.layout.section_doclib,R.id.section_text, binding.recyclerView ,mAdapter);
        mSectionedAdapter.setSections(sections.toArray(dummy));
        this.mSectionedAdapter = mSectionedAdapter;
        binding.recyclerView.setAdapter(mSectionedAdapter);

        // search action
        binding.searchView.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                binding.tvTitle.setVisibility(View.GONE);
                binding.buttonContainerLeft.setVisibility(View.GONE);
                binding.buttonContainerRight.setVisibility(View.GONE);
            }
        });
        binding.searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                binding.tvTitle.setVisibility(View.VISIBLE);
                binding.buttonContainerLeft.setVisibility(View.VISIBLE);
                binding.buttonContainerRight.setVisibility(View.VISIBLE);
                binding.searchView.setVisibility(View.INVISIBLE);
                // Returning false lets SearchView run its own close handling after the header is
                // restored.
                return false;
            }
        });
        binding.searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // On submit only the soft keyboard is hidden, because filtering already happens on
                // each text change; returning false keeps the default submit behaviour.
                View view = getCurrentFocus();
                if (view != null) {
                    InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_IMPLICIT_ONLY);
                }
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Every edit, including clearing the text, refilters the sectioned adapter.
                mSectionedAdapter.filter(newText);

                return false;
            }
        });

        initNavBarImages(binding.buttonContainerLeft, mFeature.getNavBarItemsLeft());
        initNavBarImages(binding.buttonContainerRight, mFeature.getNavBarItemsRight());
        // The search view stays hidden until onSearchAction shows it.
        binding.searchView.setVisibility(View.INVISIBLE);
    }

    private void initNavBarImages(final ViewGroup buttonContainer, List<VFNavBarItem> navBarItemList) {
        final int scale = binding.headerFrame.getContext().getResources().getDisplayMetrics().densityDpi / 160;

        for (final VFNavBarItem navBarItem:  navBarItemList) {
            // Only icon items become image buttons; every other item type is shown as a text
            // button with its title.
            if (navBarItem.getItemType() == VFNavBarItem.VFNavBarItemType.VFNavBarItemType_Icon) {
                ImageButton imgButton = new ImageButton(this);
                imgButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imgButton.setBackgroundColor(Color.TRANSPARENT);
                // The icon is loaded by Picasso from a local file path, not a URL.
                Picasso.get().load(new File(navBarItem.getIconPath())).into(imgButton);

                // Highlighted icons are tinted with the item's own tint colour, while highlighted
                // text buttons use the app tint colour instead.
                if (navBarItem.isHighlighted()) {
                    imgButton.setColorFilter(navBarItem.getTintColor(), PorterDuff.Mode.MULTIPLY);
                }
                // The view is added before its layout params are read because addView gives it the
                // container's default params; the cast needs the container to be a LinearLayout.
                buttonContainer.addView(imgButton);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imgButton.getLayoutParams();
                params.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
                params.setMargins(0, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, getResources().getDisplayMetrics()), 0);
                imgButton.setLayoutParams(params);
                imgButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The click is passed on with the item's feature link token, and the
                        // clicked view then becomes the anchor for a later section popup.
                        DocumentLibraryUtils.onFeatureOrActionClicked(v, navBarItem.getFeatureLinkToken(),mFeature);
                        lastClickedNavBarItem = v;
                    }
                });
            } else {
                TextView txtButton = new TextView(this);
                txtButton.setText(navBarItem.getTitle());
                if(navBarItem.isHighlighted()) {
                    txtButton.setTextColor(VFAppStyle.getTintColor());
                } else {
                    txtButton.setTextColor(navBarItem.getTintColor());
                }
                txtButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                buttonContainer.addView(txtButton);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) txtButton.getLayoutParams();
                params.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
                params.setMargins(0, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, getResources().getDisplayMetrics()), 0);
                txtButton.setLayoutParams(params);
                txtButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DocumentLibraryUtils.onFeatureOrActionClicked(v, navBarItem.getFeatureLinkToken(),mFeature);
                        lastClickedNavBarItem = v;
                    }
                });
            }
        }
    }
    /**
     * Shows the search view and expands it so the text field is open at once.
     */
    public void onSearchAction() {
        binding.searchView.setVisibility(View.VISIBLE);
        binding.searchView.setIconified(false);
    }

    public void onSectionShortcut() {
        // The filter is cleared first so the positions returned by getSectionPosition refer to the
        // full, unfiltered list.
        mSectionedAdapter.filter("");
        final PopupMenu popupMenu = new PopupMenu(this, lastClickedNavBarItem);

        List<VFSectionedGridRecyclerViewAdapter.Section> sections =
                new ArrayList<VFSectionedGridRecyclerViewAdapter.Section>();

        // Rebuilds the same cumulative section list as setupActivity, but only the titles are
        // used, as menu entries in config order.
        int sectionPosition = 0;
        for (VFLibrarySection ls: mFeature.getLibrarySections()) {
            sections.add(new VFSectionedGridRecyclerViewAdapter.Section(sectionPosition, ls.getSectionTitle()));
            sectionPosition += ls.getLibraryItems().size();
        }

        for (VFSectionedGridRecyclerViewAdapter.Section section:  sections) {
            popupMenu.getMenu().add(section.getTitle());
        }

        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // The density factor is again a float division. At 480 dpi and a section space of
                // 10, the offset is 30 px. The first section scrolls flush with no offset.
                int offset = (int) (getResources().getDisplayMetrics().densityDpi / 160f * mFeature.getInter_section_space());
                int position = mSectionedAdapter.getSectionPosition(item.getTitle().toString());
                int neededOffset = position == 0 ? 0 : offset;

                ((PreCashingGridLayoutManager)binding.recyclerView.getLayoutManager()).scrollToPositionWithOffset(position, -neededOffset);
                return false;
            }
        });
        popupMenu.show();

    }
    /**
     * Uses the configuration orientation; if it is undefined, the screen's pixel size decides, and
     * a square screen counts as landscape. At 1080 by 1920 that gives portrait.
     */
    public int getscrOrientation() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_UNDEFINED) {
            Configuration config = getResources().getConfiguration();
            orientation = config.orientation;

            if (orientation == Configuration.ORIENTATION_UNDEFINED) {
                orientation = (dm.widthPixels < dm.heightPixels ? Configuration.ORIENTATION_PORTRAIT : Configuration.ORIENTATION_LANDSCAPE);
            }
        }
        return orientation;
    }
    /**
     * Darkness is one minus the weighted luminance of the red, green and blue channels, so white
     * gives 0 and is light, while pure red gives 1 - 0.299 = 0.701 and is dark; 0.5 or more counts
     * as dark.
     */
    public static boolean isColorDark(int color) {
        double darkness = 1-(0.299* Color.red(color) + 0.587*Color.green(color) + 0.114*Color.blue(color))/255;
        return darkness >= 0.5;
    }

    public VFDocumentLibraryFeature getmFeature() {
        return mFeature;
    }
    // Analytics

    @Override
    public Object getFeature() {
        // Returns the config object so analytics can read feature details from it.
        return mFeature;
    }

    @Override
    public String getScreenTitle() {
        return mFeature.getTitle();
    }

    @Override
    public  String getAppTitle() {
        // Any exception while resolving the app or its title gives an empty string instead of
        // failing the analytics call.
        try {
            return VFAppQuery.getApp(
                    VFApi.getAppToken(this)
            ).getTitle();
        } catch (Exception e) {
            return "";
        }
    }
    @Override
    public String getFeatureName() {
        // A fixed name that is reported to analytics for this screen.
        return "Media Library";
    }
}
