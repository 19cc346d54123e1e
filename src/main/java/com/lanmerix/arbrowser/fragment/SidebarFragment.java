/*
 * Right-side drawer panel that shows the product tied to the last AR marker, lists its variations
 * in a two-column grid and toggles a bookmark for the selected one. The marker callback caches
 * feature, model and variation list, and both it and grid clicks go through updateView, which
 * fills the title, description and grid and then refreshes the bookmark button. Bookmark checks
 * and changes first look up, by action identifier, the feature holding the current variation.
 * setUp must run before open, close or isOpen, and setFeature before any view update, because both
 * fields are dereferenced there.
 */
package com.lanmerix.arbrowser.fragment;

import android.app.Fragment;
import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.view.ViewCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmerix.appstyle_feature.VFAppStyle;
import com.lanmerix.arbrowser.OnArBrowserEventListener;
import com.lanmerix.arbrowser.RecyclerViewClickListener;
import com.lanmerix.arbrowser.adapter.VariantAdapter;
import com.lanmerix.arbrowser.feature.VFARBrowserFeature;
import com.lanmerix.arbrowser.semanticproductbasic.models.config.VFSemanticProductBasicFeature;
import com.lanmerix.arbrowser.semanticproductbasic.models.models.VFSemanticProductBasicModel;
import com.lanmerix.atlasclient.VFApi;
import com.lanmerix.atlasclient.VFFeature;
import com.lanmerix.atlasclient.VFStaticSetupHelper;
import com.lanmerix.atlasclient.model.actions.VFBaseAction;
import com.lanmerix.atlasclient.model.actions.VFProductVariationAction;
import com.lanmerix.atlasclient.model.database.VFFeatureItem;
import com.lanmerix.atlasclient.model.queries.VFFeatureInfoQuery;
import com.lanmerix.atlasclient.utils.VFBookmarkManager;
import com.lanmerix.atlasclient.utils.VFBookmarkMessage;
import com.lanmerix.atlasclient.utils.VFFeatureLoader;
import com.lanmerix.codebase.R;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SidebarFragment extends Fragment implements OnArBrowserEventListener, RecyclerViewClickListener {

    /**
     * Drawer this panel lives in; null until setUp is called.
     */
    private DrawerLayout mDrawerLayout;

    /**
     * Last marker's product data, kept so a grid click can redraw the panel with the same feature,
     * model and list.
     */
    private VFSemanticProductBasicFeature productFeature;
    private VFSemanticProductBasicModel productModel;
    private List<VFProductVariationAction> productVariations;
    /**
     * Variation the description and bookmark button refer to; stays null until a non-empty list is
     * shown or an item is clicked.
     */
    private VFProductVariationAction currentProductVariation;

    /**
     * Host context, cast in onAttach; receives each variation the user clicks.
     */
    private SidebarEventListener sidebarEventListener;

    private TextView titleTextView;
    private TextView descrTitleTextView;
    private TextView descrTextView;
    private AppCompatButton bookmarkButton;

    private RecyclerView recycler;
    /**
     * Supplies the bookmark and unbookmark titles and colors; set through setFeature.
     */
    private VFARBrowserFeature feature;

    public static SidebarFragment newInstance() {
        return new SidebarFragment();
    }

    public SidebarFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The host must implement SidebarEventListener; a failed cast is rethrown with the
            // context's text in the message.
            sidebarEventListener = (SidebarEventListener) context;
        } catch (ClassCastException castException) {
            /** The activity does not implement the listener. */
            throw new ClassCastException(context.toString() + " must implement MyInterface ");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_sidebar_arbrowser, container, false);

        View rootLayoutView = rootView.findViewById(R.id.sidebar_root);
        // Returning false means this listener consumes no touch, so the view's own touch handling
        // still runs.
        rootLayoutView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });

        titleTextView = (TextView) rootView.findViewById(R.id.tv_item_title);
        descrTitleTextView = (TextView) rootView.findViewById(R.id.tv_desc_title);
        descrTextView = (TextView) rootView.findViewById(R.id.tv_desc);
        bookmarkButton = (AppCompatButton) rootView.findViewById(R.id.button_add_to_list);

        /** Customize colors */
        titleTextView.setTextColor(VFAppStyle.getTextColor());
        descrTitleTextView.setTextColor(VFAppStyle.getTintColor());
        descrTextView.setTextColor(VFAppStyle.getTextColor());
        bookmarkButton.setBackgroundColor(VFAppStyle.getTintColor());

        recycler = rootView.findViewById(R.id.recycler);
        // The adapter starts with no items; updateView supplies the list and selected index later,
        // and clicks come back to recyclerViewListClicked.
        VariantAdapter adapter = new VariantAdapter(rootView.getContext(), null, this );
        recycler.setAdapter(adapter);
        // Two columns per row; the anonymous subclass overrides nothing.
        recycler.setLayoutManager(new GridLayoutManager(rootView.getContext(), 2) {

        });

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop limits bookmark messages to the started
        // state; each register must be matched by one unregister.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void bookmarkEvent(VFBookmarkMessage bookmarkMessage) {
        updateBookmarkButton();
    }

    public void setUp(DrawerLayout drawerLayout) {
        // The override only defers to super, so the toggle behaves as the stock one.
        final ActionBarDrawerToggle mDrawerToggle = new ActionBarDrawerToggle(getActivity(), drawerLayout, 0, 0) {

            @Override
            public void onDrawerStateChanged(int newState) {
                super.onDrawerStateChanged(newState);
            }
        };
        mDrawerLayout = drawerLayout;
        mDrawerLayout.addDrawerListener(mDrawerToggle);

        // Posted so syncState runs later on the UI thread rather than during setUp itself.
        mDrawerLayout.post(new Runnable() {
            @Override
            public void run() {
                mDrawerToggle.syncState();
            }
        });

        /** button close */
        drawerLayout.findViewById(R.id.button_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The close button is looked up in the drawer layout, not the fragment view, and
                // closes the right-hand drawer, the same side open, close and isOpen use.
                mDrawerLayout.closeDrawer(Gravity.RIGHT);
            }
        });
    }

    public void open(){
        // All three drawer methods act on Gravity.RIGHT and need setUp to have run first.
        mDrawerLayout.openDrawer(Gravity.RIGHT);
    }

    public void close(){
        mDrawerLayout.closeDrawer(Gravity.RIGHT);
    }

    public boolean isOpen() {
        return mDrawerLayout.isDrawerOpen(Gravity.RIGHT);
    }

    @Override
    public void onArBrowserTriggeredNewMarker(VFSemanticProductBasicFeature productFeature, VFSemanticProductBasicModel productModel, List<VFProductVariationAction> productVariations) {
        // The list must be non-null, since its size is read here before any check.
        System.out.println("count: " + productVariations.size());
        this.productVariations = productVariations;
        this.productFeature = productFeature;
        this.productModel = productModel;

        // A new marker always resets the selection to the first variation.
        updateView(productFeature, productModel, productVariations, 0);
    }

    @Override
    public void recyclerViewListClicked(View v, int position) {
        System.out.println("pos: " + position);
        System.out.println("productVars: " + productVariations.size());

        // Positions index the cached list, which is the same list handed to the adapter in
        // updateView, so grid position 3 picks productVariations.get(3).
        this.currentProductVariation = productVariations.get(position);
        // Redraws first so the description, grid selection and bookmark button already reflect the
        // click when the host is notified.
        updateView(productFeature,productModel, productVariations, position );

        sidebarEventListener.didSelectProductVariation(currentProductVariation);
    }

    int selectedStuff = 0;

    /**
     * With a non-empty list, selected picks currentProductVariation and its subtitle; with a null
     * or empty list the index becomes 0 and the previous variation and description stay as they
     * were. The title is set in both cases, so productInfo must be non-null; then the adapter gets
     * the list and index and the bookmark button is refreshed.
     */
    public void updateView(VFSemanticProductBasicFeature productInfo, VFSemanticProductBasicModel productModel, List<VFProductVariationAction> productVariations, int selected) {

        int productVariationIdx = selected;

        if (productVariations != null && productVariations.size() > 0) {
            // selected must be a valid index into the list, from 0 to size minus 1.
            this.currentProductVariation = productVariations.get(productVariationIdx);
            this.descrTextView.setText(this.currentProductVariation.getOverrideSubtitle());
        } else {
            productVariationIdx = 0;
        }

        /** fill title */
        titleTextView.setText(productInfo.getTitle());

        VariantAdapter adapter = (VariantAdapter) recycler.getAdapter();
        adapter.refreshItems(productVariations, productVariationIdx);
        adapter.notifyDataSetChanged();

        updateBookmarkButton();
    }

    /**
     * Toggles the bookmark of the current variation: removes it if present, otherwise adds it,
     * keyed by the variation's identifier and the token of the feature owning that action. If no
     * owning feature is found it returns before the button refresh; with no current variation
     * nothing changes and only the button is redrawn.
     */
    public void onBookmarkButtonPressed(View view) {

        VFBookmarkManager bookmarkSingleton = VFBookmarkManager.getInstance();

        // This check, the lookup below and the final button refresh each run the feature search,
        // so one press scans the feature list up to three times.
        if (isCurrentProductVariationBookmarked()) {
            /** bookmark does exist - remove it */

            if (this.currentProductVariation != null) {

                /** get feature */
                VFFeature featureX = getFeatureFromActionID(this.currentProductVariation.getIdentifier());
                if (featureX == null) {
                    return;
                }
                bookmarkSingleton.removeBookmark(this.currentProductVariation.getIdentifier(), featureX.getToken());
            }

        } else {
            if (this.currentProductVariation != null) {

                /** get feature */
                VFFeature featureX = getFeatureFromActionID(this.currentProductVariation.getIdentifier());
                if (featureX == null) {
                    return;
                }
                bookmarkSingleton.addBookmark(this.currentProductVariation.getIdentifier(), featureX.getToken());
            }
        }

        updateBookmarkButton();
    }

    /**
     * Shows the unbookmark title and tint when the current variation is bookmarked, otherwise the
     * bookmark ones; both come from feature's bookmark action, so feature must be set.
     */
    private void updateBookmarkButton() {
        if (isCurrentProductVariationBookmarked()) {
            /** available - button remove bookmark */

            this.bookmarkButton.setText(feature.getBookmarkAction().getUnbookmark_title());
            ViewCompat.setBackgroundTintList(this.bookmarkButton, ColorStateList.valueOf(feature.getBookmarkAction().getUnbookmark_color()));

        } else {
            /** not available yet - add bookmark */
            this.bookmarkButton.setText(feature.getBookmarkAction().getBookmark_title());
            ViewCompat.setBackgroundTintList(this.bookmarkButton, ColorStateList.valueOf(feature.getBookmarkAction().getBookmark_color()));
        }
    }


    /** @return information if bookmark already available or not */
    private Boolean isCurrentProductVariationBookmarked() {

        System.out.println("bookmark_id: " + feature.getToken());

        VFBookmarkManager bookmarkSingleton = VFBookmarkManager.getInstance();

        // No current variation, or no feature owning its action, both count as not bookmarked.
        if (this.currentProductVariation != null) {

            /** get feature */
            VFFeature featureX = getFeatureFromActionID(this.currentProductVariation.getIdentifier());
            if (featureX == null) {
                return false;
            }
            return bookmarkSingleton.isBookmarkExists(this.currentProductVariation.getIdentifier(), featureX.getToken());
        }

        return false;
    }

    public void setFeature(VFARBrowserFeature feature) {
        this.feature = feature;
    }

    /**
     * Finds the feature that contains the action with the given identifier.
     */
    private VFFeature getFeatureFromActionID(String actionID) {

        // Loads each listed feature in order and stops at the first whose actions include
        // actionID; with features A (actions a1, a2) and B (action b1), asking for b1 loads A,
        // finds no match, then loads B and keeps B's item. Features that fail to load are skipped
        // as if they had no actions, and null is returned when nothing matches.
        boolean actionFound = false;
        VFFeatureItem myitem = null;

        String token = VFApi.getAppToken(VFStaticSetupHelper.applicationContext);

        /*
         * get available list of features
         */
        List<VFFeatureItem> list = VFFeatureInfoQuery.getFeatures(token);

        /*
         * go through features
         */
        for (VFFeatureItem item : list) {

            VFFeatureLoader loader = new VFFeatureLoader();
            VFFeature feature = loader.getFeatureByToken(VFApi.getAppToken(VFStaticSetupHelper.applicationContext), item.getToken());

            for (VFBaseAction action : feature == null ? java.util.Collections.<VFBaseAction>emptyList() : feature.getActions()) {

                if (action.getIdentifier().equals(actionID)) {

                    actionFound = true;
                    myitem = item;
                    break;
                }
            }

            if (actionFound) {
                break;
            }
        }


        /*
         * load my feature and return it
         */
        if (myitem != null) {

            // Items of type semantic_product_basic are rebuilt from the item itself, so the result
            // is a VFSemanticProductBasicFeature; other types are loaded again by token through
            // the shared loader.
            if (myitem.getFeatureType().equals("semantic_product_basic")) {
                VFSemanticProductBasicFeature feature = new VFSemanticProductBasicFeature();
                feature.initFeature(myitem);
                return feature;
            } else {
                VFFeature myFeature = VFFeatureLoader.getSharedInstance().getFeatureByToken(VFApi.getAppToken(VFStaticSetupHelper.applicationContext), myitem.getToken());
                return myFeature;
            }


        }

        return null;
    }
}
