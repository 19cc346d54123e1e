/*
 * Runs a product-viewer screen on top of P3DKSidebarActivity, with its setup taken from a
 * VFAugmentedViewFeature passed in the launching Intent. onCreate reads that config and picks the
 * first product as currentProduct. onUnityViewCreated then wires the sidebar, nav bar, tinting and
 * widgets, and records each product's texture slots in textureLoadables. didCompleteSceneLoad
 * later pushes those textures into the engine and runs the current product's setup action. Widget
 * events and engine trigger callbacks all read and replace the shared currentProduct, so onCreate
 * must run before anything else touches it.
 */
package com.lanmerix.augmentedview.activities;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.graphics.drawable.DrawableCompat;

import com.google.common.collect.ImmutableMap;
import com.squareup.picasso.Picasso;
import com.lanmerix.appstyle_feature.VFAppStyle;
import com.lanmerix.atlasclient.IVFActionCallback;
import com.lanmerix.atlasclient.VFApi;
import com.lanmerix.atlasclient.VFStaticSetupHelper;
import com.lanmerix.atlasclient.model.VFNavBarItem;
import com.lanmerix.atlasclient.model.actions.VFBaseAction;
import com.lanmerix.atlasclient.model.queries.VFAppQuery;
import com.lanmerix.atlasclient.utils.VFFeatureLoader;
import com.lanmerix.atlasclient.utils.VFPathUtil;
import com.lanmerix.atlasclient.utils.VFStringUtil;
import com.lanmerix.augmentedview.config.VFVirtualProduct;
import com.lanmerix.augmentedview.feature.VFAugmentedViewFeature;
import com.lanmerix.augmentedview.fragment.SideBarFragment;
import com.lanmerix.codebase.R;
import com.lanmerix.inappbrowser.ManualInAppBrowserConfig;
import com.lanmerix.inappbrowser.activity.WebViewActivity;
import com.lanmerix.logging_analytics.VFIAnalyticsScreen;
import com.lanmerix.panic3dkit.P3DKApi;
import com.lanmerix.panic3dkit.P3DKContext;
import com.lanmerix.panic3dkit.P3DKSidebarActivity;
import com.lanmerix.widgets.LogoWidget;
import com.lanmerix.widgets.ProductURLWidget;
import com.lanmerix.widgets.ProductWidget;
import com.lanmerix.widgets.Widget;
import com.lanmerix.widgets.Widgets;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VFAugmentedViewActivity extends P3DKSidebarActivity implements VFIAnalyticsScreen {
    /**
     * Parcelable config from the Intent; it holds the products, actions, widgets and nav bar
     * settings everything below reads.
     */
    private VFAugmentedViewFeature feature;
    /**
     * Product shown now: the first product after onCreate, later replaced by product-list widget
     * events; stays null when the feature has no products.
     */
    private VFVirtualProduct currentProduct;
    /**
     * Looked up in onUnityViewCreated; before that it is null.
     */
    private SideBarFragment sidebarFragment;
    /**
     * Entries have the form "<preview image path>,<slot name>". They are appended once per
     * onUnityViewCreated for every product, not only the current one, and replayed on each
     * completed scene load.
     */
    private ArrayList<String> textureLoadables = new ArrayList<String>();
    /**
     * File name inside the cache directory that onRequestPermissionsResult copies to the public
     * pictures folder.
     */
    private String lastStoredShotName = "";

    @Override
    protected int getOverlayLayout() {
        return R.layout.augmented_overlay;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate so the field is already set if the base class calls an
        // override such as getFeature during its own creation.
        feature = getIntent().getParcelableExtra("CONFIG_OBJECT_EXTRA");
        super.onCreate(savedInstanceState);

        // The base onCreate has already run here, so a missing extra only ends the activity and
        // skips product selection.
        if (feature == null) {
            finish();
            return;
        }

        // With an empty product list currentProduct stays null, and later code that reads it
        // without a check relies on this being non-empty.
        if (!feature.getProducts().isEmpty()) {
            currentProduct = feature.getProducts().get(0);
        }
    }

    @Override
    public void didActivateTrigger(int triggerType, String triggerName, boolean isActive) {
        // The current product maps engine trigger names to action identifiers; an unmapped trigger
        // just falls through to the base handler.
        String actionId = currentProduct.getSceneMappedTriggers().get(triggerName);
        if (actionId != null) {
            VFBaseAction targetAction = null;
            // Scans from the end of the list, so if several actions share an identifier the last
            // one wins.
            for (int i = feature.getActions().size() - 1; i >= 0; i--) {
                VFBaseAction candidate = feature.getActions().get(i);
                if (candidate.getIdentifier().equals(actionId)) {
                    targetAction = candidate;
                    break;
                }
            }
            if (targetAction != null) {
                // Copied into an effectively final local so the lambda can capture it.
                VFBaseAction finalAction = targetAction;
                // runOnUiThread runs the action on the main thread, posting it if this callback
                // arrives on another thread.
                runOnUiThread(() -> finalAction.callAction(VFAugmentedViewActivity.this, actionCallback));
            }
        }
        // The base handler is called whether or not an action matched.
        super.didActivateTrigger(triggerType, triggerName, isActive);
    }

    /**
     * Passed to actions started from this screen. It hands them the feature's full action list,
     * and its begin, finish and next hooks do nothing.
     */
    private IVFActionCallback actionCallback = new IVFActionCallback() {
        @Override
        public List<VFBaseAction> getActionList() {
            return feature.getActions();
        }

        @Override
        public void didBeginAction(VFBaseAction action) {
        }

        @Override
        public void didFinishAction(VFBaseAction action) {

        }

        @Override
        public void onNextActionCalled(VFBaseAction action) {
        }
    };

    @Override
    public void didEnterContext(final int activeContext) {
        super.didEnterContext(activeContext);
        final int contextId = activeContext;
        runOnUiThread(new Runnable(){
            @Override
            public void run() {
                // Only the EGO context shows the gyro toggle and sends "SHOW" to the widgets;
                // every other context hides it and sends "HIDE".
                if(contextId != P3DKContext.EGO.getCode()){
                    toggleGyro.setVisibility(View.GONE);
                    Widgets.sendParams(feature.getWidgets(), ImmutableMap.<String, Object>builder()
                            .put("vr_mode_event", "HIDE")
                            .build());
                }else{
                    toggleGyro.setVisibility(View.VISIBLE);
                    Widgets.sendParams(feature.getWidgets(), ImmutableMap.<String, Object>builder()
                            .put("vr_mode_event", "SHOW")
                            .build());
                }
            }
        });
    }

    @Override
    public void onUnityViewCreated() {
        // The sidebar gets the feature and the current product before the base class finishes its
        // own view setup.
        sidebarFragment = (SideBarFragment) getFragmentManager().findFragmentById(R.id.sidebar_drawer);
        sidebarFragment.setFeature(feature);
        sidebarFragment.onProductChanged(currentProduct);

        super.onUnityViewCreated();

        // A LogoWidget, if present, owns the logo. Otherwise the current product's logo file is
        // loaded straight into logo_view.
        boolean logoWidgetFound = false;
        for (Widget w : feature.getWidgets()
        ) {
            if (w instanceof LogoWidget) {
                logoWidgetFound = true;
                break;
            }
        }
        if (!logoWidgetFound) {
            if (currentProduct != null) {
                Picasso.get()
                        .load(new File(currentProduct.getLogo_path()))
                        .into((ImageView) findViewById(R.id.logo_view));
            }
        }
        ((TextView) findViewById(R.id.tv_navbarText)).setText(feature.getTitle());

        // Perceived brightness uses the 0.299/0.587/0.114 luma weights, scaled to 0..1. For
        // example, grey (200,200,200) gives 200/255 ≈ 0.78, which is above 0.5, so the text turns
        // black. Navy (0,0,128) gives about 0.06, so the text turns white.
        double red = Color.red(feature.getBackgroundColor());
        double green = Color.green(feature.getBackgroundColor());
        double blue = Color.blue(feature.getBackgroundColor());
        double lum = (red * 0.299 + green * 0.587 + blue * 0.114) / 255;
        if (lum > (1 - 0.5))
            //use dark color
        {
            ((TextView) findViewById(R.id.tv_navbarText)).setTextColor(Color.BLACK);
            Drawable drawable = ((ImageButton) findViewById(R.id.openDrawer)).getDrawable();
            DrawableCompat.setTint(drawable, Color.BLACK);
        } else { //use light color
            ((TextView) findViewById(R.id.tv_navbarText)).setTextColor(Color.WHITE);
            Drawable drawable = ((ImageButton) findViewById(R.id.openDrawer)).getDrawable();
            DrawableCompat.setTint(drawable, Color.WHITE);
        }

        // These two flags only hide frames; nothing here shows a frame that the layout hides.
        if (!feature.isEnable_miature()) {
            findViewById(R.id.mini_holo_frame).setVisibility(View.GONE);
        }

        if (!feature.isEnable_lifesize()) {
            findViewById(R.id.to1_holo_frame).setVisibility(View.GONE);
        }

        // With no right nav bar item, or one without a type, the drawer layout loses its margins
        // and takes the full frame.
        if (feature.getNav_bar_item_right() == null || (feature.getNav_bar_item_right() != null && feature.getNav_bar_item_right().getItemType() == null)) {
            ((FrameLayout.LayoutParams) findViewById(R.id.drawerLayout).getLayoutParams()).setMargins(0, 0, 0, 0);
        }

        // Only the icon type is handled; any other type leaves the cart button as the layout
        // defines it.
        if (feature.getNav_bar_item_right() != null && feature.getNav_bar_item_right().getItemType() != null) {
            if (feature.getNav_bar_item_right().getItemType() == VFNavBarItem.VFNavBarItemType.VFNavBarItemType_Icon) {
                // 56 dp converted to pixels for the current density; at density 2.0 this gives 112
                // px, and the icon is scaled to fit inside that square.
                int sizepx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        56, getResources().getDisplayMetrics()
                );

                ImageButton cartView = findViewById(R.id.ib_cart);

                Picasso.get()
                        .load(new File(feature.getNav_bar_item_right().getIconPath()))
                        .resize(sizepx, sizepx).centerInside()
                        .into(cartView);
                cartView.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // The target type "feature" opens another feature by link token and shows
                        // a toast when the loader reports it could not. Any other type is treated
                        // as an action.
                        if (feature.getNav_bar_item_right().getTargetType().equals("feature")) {
                            if (!VFFeatureLoader.getSharedInstance().loadFeature(VFApi.getAppToken(VFStaticSetupHelper.applicationContext), feature.getNav_bar_item_right().getFeatureLinkToken(), VFAugmentedViewActivity.this)) {
                                Toast.makeText(v.getContext(), "Entry not linked.", Toast.LENGTH_SHORT).show();
                            }
                        } else { // action
                            // Runs only the first action whose target token matches the link
                            // token, and passes no callback. If nothing matches, the click does
                            // nothing.
                            for (VFBaseAction act : feature.getActions()
                            ) {
                                if (act.getTargetToken().equals(feature.getNav_bar_item_right().getFeatureLinkToken())) {
                                    act.callAction(VFAugmentedViewActivity.this, null);
                                    return;
                                }
                            }
                        }
                    }
                });
                cartView.setVisibility(View.VISIBLE);
            }
        }

        // Each list entry carries preview image, display title and id. A null or empty title is
        // replaced by one derived from the scene token.
        List<ProductWidget.ProductWidgetProduct> product_widget_list = new ArrayList<>();
        for (VFVirtualProduct p : feature.getProducts()
        ) {
            product_widget_list.add(new ProductWidget.ProductWidgetProduct(
                    p.getPreview_image(),
                    p.getTitle() == null || p.getTitle().equals("") ? VFPathUtil.getTitleFromItemToken(p.getScene_token()) : p.getTitle(),
                    p.getId()));
        }
        List<ProductWidget.ProductWidgetProduct> product_related_widget_list = new ArrayList<>();
        for (VFVirtualProduct p : feature.getRelated_products()
        ) {
            product_related_widget_list.add(new ProductWidget.ProductWidgetProduct(
                    p.getPreview_image(),
                    p.getTitle() == null || p.getTitle().equals("") ? VFPathUtil.getTitleFromItemToken(p.getScene_token()) : p.getTitle(),
                    p.getId()));
        }

        // The lists are forced visible only when both the product list and the related list have
        // entries.
        Boolean force_product_related = product_related_widget_list.size() > 0 && product_widget_list.size() > 0;

        // Stays an empty map when there are no products, so every widget is initialised without
        // product data.
        Map<String, Object> product_params = new HashMap<>();
        if (!feature.getProducts().isEmpty()) {
            // Title, description, hashtags and price come from the first product. The facts, logo,
            // preview, properties and SKU entries further down read currentProduct, which onCreate
            // set to that same product.
            product_params = ImmutableMap.<String, Object>builder()
                    .put("title_widget_title", feature.getProducts().get(0).getTitle() == null || feature.getProducts().get(0).getTitle().equals("") ? VFPathUtil.getTitleFromItemToken(feature.getProducts().get(0).getScene_token()) : feature.getProducts().get(0).getTitle())
                    .put("description_widget_description", feature.getProducts().get(0).getDescription() != null ? feature.getProducts().get(0).getDescription() : "")
                    .put("HASHTAG_WIDGET_HASHTAGS", VFPathUtil.getHashTagsFromItem(feature.getProducts().get(0).getScene_token()))
                    .put("price_widget_price", feature.getProducts().get(0).getPrice() != null ? feature.getProducts().get(0).getPrice() : "")
                    .put("product_list", product_widget_list)
                    .put("related_product_list", product_related_widget_list)
                    .put("force_show_list", force_product_related)
                    .put("product_list_widget", new Widgets.WidgetEventListener() {
                        @Override
                        public Object onEvent(String event_name, Object arg) {
                            // "product_changed" carries an Integer index into
                            // feature.getProducts(); other event names are ignored and return
                            // null.
                            switch (event_name) {
                                case "product_changed":
                                    Integer new_p_id = ((Integer) arg);
                                    VFVirtualProduct p = feature.getProducts().get(new_p_id);
                                    // Two distinct product objects with the same identifier count
                                    // as the same item. The state and widgets switch, but the
                                    // scene is not reloaded.
                                    boolean swappingSameItem = p.getIdentifier().equals(currentProduct.getIdentifier());
                                    // A reference comparison, so picking the product already shown
                                    // does nothing.
                                    if (currentProduct != p) {
                                        // A selection made while a scene is still loading is
                                        // dropped entirely, and currentProduct keeps its old
                                        // value.
                                        if (VFAugmentedViewActivity.this.isLoading()) {
                                            return null;
                                        }
                                        currentProduct = p;
                                        if (!swappingSameItem) {
                                            // Starts streaming the new scene and shows the centre
                                            // progress view. When the load ends,
                                            // didCompleteSceneLoad replays the textures and the
                                            // setup action.
                                            P3DKApi.loadStreamedSceneFromPath(currentProduct.getScene_path());
                                            findViewById(R.id.center_progress).setVisibility(View.VISIBLE);
                                        }

                                        sidebarFragment.onProductChanged(currentProduct);
                                        boolean logoWidgetFound = false;
                                        for (Widget w : feature.getWidgets()
                                        ) {
                                            if (w instanceof LogoWidget) {
                                                logoWidgetFound = true;
                                                break;
                                            }
                                        }
                                        if (!logoWidgetFound) {
                                            Picasso.get()
                                                    .load(new File(currentProduct.getLogo_path()))
                                                    .into((ImageView) findViewById(R.id.logo_view));
                                        }
                                        // Sends the complete product field set again, with empty
                                        // values in place of nulls, so widgets never keep fields
                                        // from the previous product.
                                        Widgets.sendParams(feature.getWidgets(), ImmutableMap.<String, Object>builder()
                                                .put("title_widget_title", currentProduct.getTitle() == null || currentProduct.getTitle().equals("") ? VFPathUtil.getTitleFromItemToken(currentProduct.getScene_token()) : currentProduct.getTitle())
                                                .put("description_widget_description", currentProduct.getDescription() != null ? currentProduct.getDescription() : "")
                                                .put("HASHTAG_WIDGET_HASHTAGS", VFPathUtil.getHashTagsFromItem(currentProduct.getScene_token()))
                                                .put("price_widget_price", currentProduct.getPrice() != null ? currentProduct.getPrice() : "")
                                                .put("facts_widget_facts", currentProduct.getFacts() != null ? currentProduct.getFacts() : new ArrayList<HashMap<String, String>>())
                                                .put("logo_widget_logo", currentProduct.getLogo_path() != null ? currentProduct.getLogo_path() : "")
                                                .put("preview_widget_preview", currentProduct.getPreview_image() != null ? currentProduct.getPreview_image() : "")
                                                .put("property_widget_properties", currentProduct.getProperties() != null ? currentProduct.getProperties() : new HashMap<String, String>())
                                                .put("sku_widget_sku", currentProduct.getSku() != null ? currentProduct.getSku() : "")
                                                .put("producturl_widget_url", new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        // currentProduct is read at click time, so the
                                                        // browser opens the shop URL of whichever product is
                                                        // shown when tapped.
                                                        ManualInAppBrowserConfig manualInAppBrowserConfig =
                                                                new ManualInAppBrowserConfig(currentProduct.getShop_url(), currentProduct.getTitle(), VFAppStyle.getForegroundColor(), VFAppStyle.getTintColor(), VFAppStyle.getTintColor());
                                                        Intent intent = new Intent(v.getContext(), WebViewActivity.class);
                                                        intent.putExtra("EXTRA_IN_APP_BROWSER_CONFIG", manualInAppBrowserConfig);
                                                        v.getContext().startActivity(intent);
                                                    }
                                                })
                                                .build());
                                    }
                                    break;
                                default:
                                    break;
                            }
                            return null;
                        }
                    })
                    .put("related_product_list_widget", new Widgets.WidgetEventListener() {
                        @Override
                        public Object onEvent(String event_name, Object arg) {
                            switch (event_name) {
                                case "product_changed":
                                    // The index here points into feature.getRelated_products(),
                                    // not the main product list.
                                    Integer new_p_id = ((Integer) arg);
                                    VFVirtualProduct p = feature.getRelated_products().get(new_p_id);
                                    // Unlike the main list, a related product always reloads the
                                    // scene, and the sidebar is not sent onProductChanged.
                                    if (currentProduct != p) {
                                        if (VFAugmentedViewActivity.this.isLoading()) {
                                            return null;
                                        }
                                        currentProduct = p;

                                        P3DKApi.loadStreamedSceneFromPath(currentProduct.getScene_path());
                                        findViewById(R.id.center_progress).setVisibility(View.VISIBLE);

                                        boolean logoWidgetFound = false;
                                        for (Widget w : feature.getWidgets()
                                        ) {
                                            if (w instanceof LogoWidget) {
                                                logoWidgetFound = true;
                                                break;
                                            }
                                        }
                                        if (!logoWidgetFound) {
                                            Picasso.get()
                                                    .load(new File(currentProduct.getLogo_path()))
                                                    .into((ImageView) findViewById(R.id.logo_view));
                                        }

                                        Widgets.sendParams(feature.getWidgets(), ImmutableMap.<String, Object>builder()
                                                .put("title_widget_title", currentProduct.getTitle() == null || currentProduct.getTitle().equals("") ? VFPathUtil.getTitleFromItemToken(currentProduct.getScene_token()) : currentProduct.getTitle())
                                                .put("description_widget_description", currentProduct.getDescription() != null ? currentProduct.getDescription() : "")
                                                .put("HASHTAG_WIDGET_HASHTAGS", VFPathUtil.getHashTagsFromItem(currentProduct.getScene_token()))
                                                .put("price_widget_price", currentProduct.getPrice() != null ? currentProduct.getPrice() : "")
                                                .put("facts_widget_facts", currentProduct.getFacts() != null ? currentProduct.getFacts() : new ArrayList<HashMap<String, String>>())
                                                .put("logo_widget_logo", currentProduct.getLogo_path() != null ? currentProduct.getLogo_path() : "")
                                                .put("preview_widget_preview", currentProduct.getPreview_image() != null ? currentProduct.getPreview_image() : "")
                                                .put("property_widget_properties", currentProduct.getProperties() != null ? currentProduct.getProperties() : new HashMap<String, String>())
                                                .put("sku_widget_sku", currentProduct.getSku() != null ? currentProduct.getSku() : "")
                                                .put("producturl_widget_url", new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        ManualInAppBrowserConfig manualInAppBrowserConfig =
                                                                new ManualInAppBrowserConfig(currentProduct.getShop_url(), currentProduct.getTitle(), VFAppStyle.getForegroundColor(), VFAppStyle.getTintColor(), VFAppStyle.getTintColor());
                                                        Intent intent = new Intent(v.getContext(), WebViewActivity.class);
                                                        intent.putExtra("EXTRA_IN_APP_BROWSER_CONFIG", manualInAppBrowserConfig);
                                                        v.getContext().startActivity(intent);
                                                    }
                                                })
                                                .build());
                                    }
                                    break;
                                default:
                                    break;
                            }
                            return null;
                        }
                    })
                    .put("facts_widget_facts", currentProduct.getFacts() != null ? currentProduct.getFacts() : new ArrayList<HashMap<String, String>>())
                    .put("logo_widget_logo", currentProduct.getLogo_path() != null ? currentProduct.getLogo_path() : "")
                    .put("preview_widget_preview", currentProduct.getPreview_image() != null ? currentProduct.getPreview_image() : "")
                    .put("property_widget_properties", currentProduct.getProperties() != null ? currentProduct.getProperties() : new HashMap<String, String>())
                    .put("sku_widget_sku", currentProduct.getSku() != null ? currentProduct.getSku() : "")
                    .put("producturl_widget_url", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ManualInAppBrowserConfig manualInAppBrowserConfig =
                                    new ManualInAppBrowserConfig(currentProduct.getShop_url(), currentProduct.getTitle(), VFAppStyle.getForegroundColor(), VFAppStyle.getTintColor(), VFAppStyle.getTintColor());
                            Intent intent = new Intent(v.getContext(), WebViewActivity.class);
                            intent.putExtra("EXTRA_IN_APP_BROWSER_CONFIG", manualInAppBrowserConfig);
                            v.getContext().startActivity(intent);
                        }
                    })
                    .build();
        }

        // Click handlers keyed by widget kind. Widgets receive them in init together with
        // product_params.
        Map<String, Widgets.WidgetOnClickListener> params = ImmutableMap.<String, Widgets.WidgetOnClickListener>builder()
                .put("action_button_widget", new Widgets.WidgetOnClickListener() {
                    @Override
                    public Object extendedOnClick(View v, Widget widget, Map<String, Object> params) {
                        // Runs the first action whose identifier equals the widget's ACTION_ID
                        // parameter; without a match the click does nothing.
                        for (VFBaseAction action : feature.getActions()
                        ) {
                            if (action.getIdentifier().equals(params.get("ACTION_ID"))) {
                                action.callAction(VFAugmentedViewActivity.this, actionCallback);
                                break;
                            }
                        }
                        return null;
                    }
                })
                .put("vr_mode_widget", new Widgets.WidgetOnClickListener() {
                    @Override
                    public Object extendedOnClick(View v, Widget widget, Map<String, Object> params) {
                        // The VR mode widget starts the base class's cardboard mode.
                        didPressStartCardboard();
                        return null;
                    }
                })
                .build();

        for (Widget w : feature.getWidgets()
        ) {
            // Product URL widgets go into the sidebar's bottom frame; every other widget goes into
            // the overlay's widget root. Both get the same params.
            if (w instanceof ProductURLWidget) {
                w.inflateLayout(this, (ViewGroup) sidebarFragment.getView().findViewById(R.id.bottomFrame));
                w.init(product_params, params);
            } else {
                w.inflateLayout(this, (ViewGroup) findViewById(R.id.widgetsRootLinearLayout));
                w.init(product_params, params);
            }
        }

        Handler uiHandler = new Handler();
        // Posted to the main thread's queue, so the check runs after this setup pass. It also
        // copes with the marker settings button being absent.
        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The marker settings button is hidden when life-size mode is off.
                if ((feature.isEnable_lifesize() == false) && (findViewById(R.id.ib_marker_settings) != null)) {
                    findViewById(R.id.ib_marker_settings).setVisibility(View.GONE);
                }
            }
        }, 1);

        // Collects texture slots from every product. For example, slot "body" with texture id "t1"
        // is stored as the preview path for "t1" followed by ",body".
        for (VFVirtualProduct product : feature.getProducts()) {
            HashMap<String, String> externalTextureSlots = product.getSceneTextureSlots();
            Log.d("externaltexture", "virtualproduct:" + product.getTitle() + "  length: " + externalTextureSlots.size());
            for (Map.Entry<String, String> textureEntry : externalTextureSlots.entrySet()) {
                final String slotName = textureEntry.getKey();
                final String texture_id = textureEntry.getValue();
                textureLoadables.add(VFPathUtil.getPreviewImagePath(texture_id) + "," + slotName);
            }
        }
    }


    /**
     * Paths are joined by plain concatenation, so any separator must already be in the arguments.
     * The data is copied in 1024-byte chunks. Any exception is only logged, so the caller gets no
     * sign that the copy failed.
     */
    private void copyFile1(String inputPath, String inputFile, String outputPath) {
        InputStream in = null;
        OutputStream out = null;
        try {
            //create output directory if it doesn't exist
            File dir = new File(outputPath);
            // The output directory tree is created first so the FileOutputStream can open its
            // target.
            if (!dir.exists()) {
                dir.mkdirs();
            }

            in = new FileInputStream(inputPath + inputFile);
            out = new FileOutputStream(outputPath + inputFile);

            byte[] buffer = new byte[1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            in.close();

            // flush and close the output file
            out.flush();
            out.close();
        } catch (Exception e) {
            Log.e("tag", e.getMessage());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only this request code starts the copy from the cache directory to the public pictures
        // folder.
        if (requestCode == 867) {
            // save stored file to public photos path.
            copyFile1(getCacheDir().getAbsolutePath(), lastStoredShotName, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/");
            // This message appears after copyFile1 returns, whatever the outcome, because
            // copyFile1 reports nothing back.
            Toast.makeText(VFAugmentedViewActivity.this, VFStringUtil.getString(VFAugmentedViewActivity.this, "smartview_one_wheel_saved_to_camera_roll_success_message", R.string.aumgent_image_saved), Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void didCompleteSceneLoad() {
        super.didCompleteSceneLoad();
        // Every load replays the whole list, including slots from products other than the current
        // one. Each entry is sent with the "extInPath::" marker removed wherever it appears.
        for (int i = 0; i < textureLoadables.size(); i++) {
            Log.d("externaltexture", "in: " + i);
            if (textureLoadables.get(i).contains("extInPath::")) {
                Log.d("externaltexture", "loadable: " + textureLoadables.get(i));
                P3DKApi.performCommand("loadExternalTextureIntoPath", textureLoadables.get(i).replaceAll("extInPath::", ""));
            } else {
                Log.d("externaltexture", "loadable: " + textureLoadables.get(i));
                P3DKApi.performCommand("loadExternalTextureIntoPath", textureLoadables.get(i));
            }
        }
        // All actions whose identifier equals the product's setup action are run, not just the
        // first one found.
        if (currentProduct != null && currentProduct.getSetupAction() != null) {
            for (VFBaseAction action : feature.getActions()
            ) {
                if (action.getIdentifier().equals(currentProduct.getSetupAction())) {
                    action.callAction(VFAugmentedViewActivity.this, actionCallback);
                }
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // With the sidebar open, the touch is dispatched normally and Unity touch blocking is left
        // unchanged.
        if (isSideBarOpen()) {
            return super.dispatchTouchEvent(ev);
        }

        // After normal dispatch, Unity touches are unblocked again for the next event.
        boolean retVal = super.dispatchTouchEvent(ev);
        setBlockUnityTouches(false);
        return retVal;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Returns the Intent's config object, which is null when onCreate ended the activity early.
     */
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
        // Any failure while looking up the app or its title yields an empty string instead of an
        // exception.
        try {
            String apptoken = VFApi.getAppToken(this);
            return VFAppQuery.getApp(apptoken).getTitle();
        } catch (Exception e) {
            return "";
        }
    }

    @Override
    public String getFeatureName() {
        // Fixed name reported through VFIAnalyticsScreen, independent of the feature's own title.
        return "SmartView";
    }
}
