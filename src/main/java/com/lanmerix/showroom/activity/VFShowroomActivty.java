/*
 * Runs a 3D showroom scene and fills it step by step with container scenes, product models and
 * textures, then shows details for the selected product. Two background tasks turn the showroom
 * config into string queues, and the engine's load events drain those queues one entry at a time:
 * containers first, then products, then textures. Control passes between the tasks' onPostExecute
 * callbacks and didTriggerEvent through shared flags, so each phase starts only once its queue is
 * built and the previous phase is finished. When the textures are done, the sidebar opens and the
 * configured start action and hotspot run. The widget panel shows the current product, can switch
 * between products, open the web shop in the in-app browser, or swap in one product's own widgets
 * for a detail view.
 */
package com.lanmerix.showroom.activity;

import android.app.Fragment;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.ViewCompat;

import com.google.common.collect.ImmutableMap;
import com.orhanobut.logger.Logger;
import com.lanmerix.appstyle_feature.VFAppStyle;
import com.lanmerix.atlasclient.IVFActionCallback;
import com.lanmerix.atlasclient.VFApi;
import com.lanmerix.atlasclient.model.actions.VFBaseAction;
import com.lanmerix.atlasclient.utils.VFFeatureLoader;
import com.lanmerix.atlasclient.utils.VFPathUtil;
import com.lanmerix.augmentedview.config.VFVirtualProduct;
import com.lanmerix.augmentedview.feature.VFAugmentedViewFeature;
import com.lanmerix.codebase.R;
import com.lanmerix.extension.ProductStatesExtension;
import com.lanmerix.extension.VFExtension;
import com.lanmerix.inappbrowser.ManualInAppBrowserConfig;
import com.lanmerix.inappbrowser.activity.WebViewActivity;
import com.lanmerix.panic3dkit.P3DKApi;
import com.lanmerix.panic3dkit.P3DKConst;
import com.lanmerix.panic3dkit.P3DKSidebarActivity;
import com.lanmerix.panic3dkit.fragment.SideBarFragment;
import com.lanmerix.showroom.feature.VFShowroomFeature;
import com.lanmerix.showroom.model.Container;
import com.lanmerix.showroom.model.ContainerSlot;
import com.lanmerix.showroom.model.ContainerTemplate;
import com.lanmerix.showroom.model.ProductSlot;
import com.lanmerix.showroom.model.Slot;
import com.lanmerix.widgets.ProductURLWidget;
import com.lanmerix.widgets.ProductWidget;
import com.lanmerix.widgets.Widget;
import com.lanmerix.widgets.Widgets;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The queues and flags below are written by the AsyncTasks' doInBackground only before the
 * matching onPostExecute runs; after that they are read and changed on the main thread alone, by
 * the event and lifecycle callbacks.
 */
public class VFShowroomActivty extends P3DKSidebarActivity {

    /**
     * Values for textureLoadingStatus; it starts at 0, which is neither, so texture-loaded events
     * are ignored until the texture queue has been started.
     */
    private static final int DID_BEGIN_LOADING_TEXTURES = 1;
    private static final int DID_FINISH_LOADING_TEXTURES = 2;
    /**
     * Showroom config from the launching intent; if it is missing, onCreate finishes the activity
     * before any command is sent.
     */
    private VFShowroomFeature feature;
    /**
     * Filled by productTask with one product per product slot that resolves to one; the same
     * feature token can appear more than once, which initWidgets reduces to one entry per token.
     */
    private List<VFVirtualProduct> productList = new ArrayList<>();
    /**
     * Product whose data the widgets show; it is always taken from productList, so widget code can
     * compare it by reference with list entries.
     */
    private VFVirtualProduct currentProduct = null;
    /**
     * Container scenes as "scenePath,externalObjectId"; index 0 is the entry currently being
     * loaded and is removed when its load event arrives.
     */
    List<String> level2Loadables = new ArrayList<>();
    /**
     * Product scenes as "path,objectId,true,featureToken", or a container-state pair queued as
     * "statePath,objectId" followed by "productPath,objectId/anchor,true,featureToken".
     */
    List<String> level3Loadables = new ArrayList<>();
    /**
     * Texture jobs; entries prefixed "extInPath::" go to loadExternalTextureIntoPath with the
     * prefix stripped, all others go to loadTextureInShowroom.
     */
    ArrayList<String> textureLoadables = new ArrayList<>();
    HashMap<String, String> textureLoadablesLvl2 = new HashMap<>();
    /**
     * Set once a load event finds the container queue empty; after that, load events drive the
     * product queue instead.
     */
    private boolean didFinishLoadLevel2Products = false;
    private boolean didFinishLoadLevel3Products = false;
    /**
     * These two flags are set in onPostExecute, so the event handler knows whether each queue is
     * complete before it starts draining it.
     */
    private boolean didFinishContainerTask = false;
    private boolean didFinishProductTask = false;
    /**
     * Set by the SHOWROOM_STARTED event; loads are only sent to the engine once this is true.
     */
    private boolean showRoomStarted = false;
    private boolean isPreview = false;
    /**
     * True while the widget panel shows one product's own widgets after the product details
     * button; back then returns to the showroom widgets instead of leaving.
     */
    private boolean isInDetailView = false;
    private int textureLoadingStatus = 0;

    /**
     * Callback handed to actions; it only provides the showroom's action list, and the begin and
     * finish notifications are ignored.
     */
    private IVFActionCallback actionCallback = new IVFActionCallback() {

        @Override
        public void onNextActionCalled(VFBaseAction action) {

        }

        @Override
        public void didBeginAction(VFBaseAction action) {

        }

        @Override
        public void didFinishAction(VFBaseAction action) {

        }

        @Override
        public List<VFBaseAction> getActionList() {
            return VFShowroomActivty.this.feature.getActions();
        }
    };

    /**
     * In detail view, back tells the engine to show the whole showroom again and rebuilds the
     * panel from the showroom's widgets; otherwise the activity closes as usual.
     */
    @Override
    public void onBackPressed() {
        if (isInDetailView) {
            P3DKApi.performCommand("showShowroom");
            initWidgets(feature.getWidgets());
            isInDetailView = false;
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The extras are read before super.onCreate, so feature and isPreview are already set while
     * the superclass runs. Only the first scene path is used. AsyncTask.execute runs tasks one
     * after another on the shared serial executor, so containerTask's background work finishes
     * before productTask's begins.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        feature = getIntent().getParcelableExtra("CONFIG_OBJECT_EXTRA");
        isPreview = getIntent().getBooleanExtra("isPreview", false);
        Log.d("path", "isPreview ins Shoowroom: " + isPreview);
        super.onCreate(savedInstanceState);
        if(feature == null)
        {
            finish();
            return;
        }
        String scenePath = isPreview? changePathToPreviewPath(feature.getScenePaths()[0]) : feature.getScenePaths()[0];
        P3DKApi.performCommand("initializeAndStartShowroom", scenePath);

        containerTask.execute();
        productTask.execute();


    }

    /**
     * Plain substring replacement of every occurrence, not path segments:
     * "a/live/manifest_items/x" becomes "a/draft/preview_manifest_items/x". A null path returns
     * null.
     */
    @Override
    public String changePathToPreviewPath(String path) {
        if (path != null) {
            path = path.replace("live", "draft");
            path = path.replace("manifest_items", "preview_manifest_items");
            return path;
        }
        return null;
    }


    /**
     * For each product slot, picks the product to show and records where it goes: the container's
     * object id plus the template slot's object id, joined with no separator, so "C1" and "S2"
     * give "C1S2". It also records which scenes and textures to load there.
     */
    AsyncTask<Void, Void, Void> productTask = new AsyncTask<Void, Void, Void>() {
        @Override
        protected Void doInBackground(Void... voids) {



            for (ProductSlot productSlot : feature.getProductSlots()) {
                VFVirtualProduct thisProduct = null;

                // Loaded from the background thread; the returned feature is used directly and is
                // cast to VFAugmentedViewFeature without a check.
                VFAugmentedViewFeature augmentedViewFeature = (VFAugmentedViewFeature) VFFeatureLoader.getSharedInstance().loadFeatureWithoutStarting(VFApi.getAppToken(VFShowroomActivty.this), productSlot.getFeature(), VFShowroomActivty.this.feature.getToken(), VFShowroomActivty.this);
                // A non-empty variation is matched by id, first against the feature's products and
                // then against its related products; the first match wins.
                if (productSlot.variation != null && !productSlot.variation.isEmpty()) {

                    if (augmentedViewFeature.getProducts() != null && augmentedViewFeature.getProducts().size() > 0) {
                        for (VFVirtualProduct vfVirtualProduct : augmentedViewFeature.getProducts()) {
                            if (vfVirtualProduct.getId().equals(productSlot.getVariation())) {
                                productList.add(vfVirtualProduct);
                                thisProduct = vfVirtualProduct;
                                break;
                            }
                        }
                    }
                    if (thisProduct == null) {
                        if (augmentedViewFeature.getRelated_products() != null && augmentedViewFeature.getRelated_products().size() > 0) {
                            for (VFVirtualProduct vfVirtualProduct : augmentedViewFeature.getRelated_products()) {
                                if (vfVirtualProduct.getId().equals(productSlot.getVariation())) {
                                    productList.add(vfVirtualProduct);
                                    thisProduct = vfVirtualProduct;
                                    break;
                                }
                            }
                        }
                    }
                }
                // Without a variation match, the first product is used, or failing that the first
                // related product; if neither list has entries, thisProduct stays null and nothing
                // is added to productList.
                if (thisProduct == null) {
                    if (augmentedViewFeature.getProducts() != null && augmentedViewFeature.getProducts().size() > 0) {
                        productList.add(augmentedViewFeature.getProducts().get(0));
                        thisProduct = augmentedViewFeature.getProducts().get(0);
                    }
                }
                if (thisProduct == null) {
                    if (augmentedViewFeature.getRelated_products() != null && augmentedViewFeature.getRelated_products().size() > 0) {
                        productList.add(augmentedViewFeature.getRelated_products().get(0));
                        thisProduct = augmentedViewFeature.getRelated_products().get(0);
                    }
                }

                // Four nested lookups, each keeping only its first match: the container with the
                // slot's containerId, that container's template, the template slot with
                // templateSlotId, and the container slot the container sits in. If any lookup
                // finds nothing, this product slot queues no scene or textures.
                for (Container container : feature.getContainers()) {
                    if (container.containerId.equals(productSlot.containerId)) {
                        for (ContainerTemplate containerTemplate : feature.getContainerTemplates()) {
                            if (containerTemplate.templateId.equals(container.containerTemplateId)) {
                                for (Slot slot : containerTemplate.getSlots()) {
                                    if (slot.getSlotId().equals(productSlot.templateSlotId)) {
                                        for (ContainerSlot containerSlot : feature.getContainerSlots()) {
                                            if (container.getContainerSlotId().equals(containerSlot.slotId)) {


                                                // With no product, the feature's own first scene
                                                // path is the fallback.
                                                String lvl3loadable = thisProduct != null ? thisProduct.getScene_path() : augmentedViewFeature.getScenePaths()[0];
                                                if(isPreview)
                                                {
                                                    lvl3loadable= changePathToPreviewPath(lvl3loadable);
                                                }
                                                boolean didOverwriteLvl2Path = false;
                                                boolean didAddTextures = false;

                                                // Only the first ProductStatesExtension whose
                                                // display type equals the slot's productDisplayType
                                                // is used; the break after it keeps that extension's
                                                // result in didOverwriteLvl2Path, and every other
                                                // extension leaves the flag false.
                                                for (VFExtension extension : augmentedViewFeature.getExtensions()) {
                                                    if (extension instanceof ProductStatesExtension) {
                                                        ProductStatesExtension productStatesExtension = (ProductStatesExtension) extension;
                                                        if (productStatesExtension.getDisplay_type().equals(slot.productDisplayType)) {
                                                            // If the state model yields no path, the product's
                                                            // own scene path stays in lvl3loadable.
                                                            try {
                                                                String path = VFPathUtil.scenePathFromToken(((ProductStatesExtension) extension).getStateModel().sceneToken);
                                                                lvl3loadable = path;
                                                                didOverwriteLvl2Path = false;
                                                            } catch (Exception e) {
                                                                didOverwriteLvl2Path = false;
                                                            }

                                                            // A non-empty container-model path queues two
                                                            // entries: the state scene at "C1S2", then the model
                                                            // at "C1S2/anchor". That replaces the plain entry
                                                            // added below.
                                                            try {
                                                                String lvl2StatePath = VFPathUtil.scenePathFromToken(((ProductStatesExtension) extension).getContainerModel().sceneToken);
                                                                if (lvl2StatePath != null && !lvl2StatePath.equals("")) {
                                                                    level3Loadables.add(lvl2StatePath + "," + containerSlot.externalObjectId + "" + slot.getExternalObjectId());
                                                                    level3Loadables.add(lvl3loadable + "," + containerSlot.externalObjectId + "" + slot.getExternalObjectId() + "/" + ((ProductStatesExtension) extension).getContainerModel().anchor + "," + "true" + "," + augmentedViewFeature.getToken());
                                                                    didOverwriteLvl2Path = true;
                                                                } else {
                                                                    didOverwriteLvl2Path = false;
                                                                }
                                                            } catch (Exception e) {
                                                                didOverwriteLvl2Path = false;
                                                            }


                                                            // Each texture key of the state model is resolved in
                                                            // two steps through the product: key to slot name
                                                            // through scene_texture_mapping, then slot name to
                                                            // image token through scene_texture_slots. The
                                                            // target is the object id plus the key, so key "k"
                                                            // at "C1S2" gives "C1S2k".
                                                            if (thisProduct != null) {
                                                                for (Map.Entry entry : ((ProductStatesExtension) extension).getStateModel().getSceneTextureSlots().entrySet()) {
                                                                    String key = (String) entry.getKey();
                                                                    String value = thisProduct.getScene_texture_mapping().get(key);
                                                                    String imagePath = thisProduct.getScene_texture_slots().get(value);

                                                                    textureLoadables.add("extInPath::" + VFPathUtil.imagePathFromToken(imagePath) + "," + containerSlot.externalObjectId + "" + slot.getExternalObjectId() + key + "," + "true");

                                                                }
                                                                didAddTextures = true;
                                                            } else {
                                                                didAddTextures = false;
                                                            }
                                                            break;
                                                        } else {
                                                            didOverwriteLvl2Path = false;
                                                        }
                                                    } else {
                                                        didOverwriteLvl2Path = false;
                                                    }
                                                }
                                                // No container-state pair was queued, so the model
                                                // goes straight to the slot's object id.
                                                if (!didOverwriteLvl2Path) {

                                                    level3Loadables.add(lvl3loadable + "," + containerSlot.externalObjectId + "" + slot.getExternalObjectId() + "," + "true" + "," + augmentedViewFeature.getToken());

                                                }
                                                // Without a matching state extension, every entry of
                                                // the product's scene_texture_slots is queued under
                                                // its own key.
                                                if (!didAddTextures) {
                                                    if (thisProduct != null) {
                                                        for (Map.Entry entry : thisProduct.getScene_texture_slots().entrySet()) {
                                                            textureLoadables.add("extInPath::" + VFPathUtil.imagePathFromToken((String) entry.getValue()) + "," + containerSlot.externalObjectId + "" + slot.getExternalObjectId() + entry.getKey() + "," + "true");
                                                        }
                                                    }
                                                }

                                                // The breaks here and below leave each search loop
                                                // after its first match, so one product slot queues
                                                // at most one set of entries.
                                                break;
                                            }
                                        }
                                        break;
                                    }
                                }
                                break;
                            }
                        }
                        break;
                    }
                }

            }

            return null;
        }

        // Runs on the main thread after doInBackground, so productList and the queues are complete
        // here.
        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            onFinishProductTask();
        }
    };

    /**
     * Each container slot gets one entry for each container that sits in it, using the first
     * template whose templateId matches that container; containers with no matching template are
     * skipped.
     */
    AsyncTask<Void, Void, Void> containerTask = new AsyncTask<Void, Void, Void>() {
        @Override
        protected Void doInBackground(Void... voids) {

            for (ContainerSlot containerSlot : feature.getContainerSlots()) {
                for (Container container : feature.getContainers()) {
                    if (container.containerSlotId.equals(containerSlot.slotId)) {
                        for (ContainerTemplate containerTemplate : feature.getContainerTemplates()) {
                            if (container.containerTemplateId.equals(containerTemplate.templateId)) {
                                String templateScenePath = VFPathUtil.scenePathFromToken(containerTemplate.sceneToken);
                                level2Loadables.add(templateScenePath + "," + containerSlot.externalObjectId);
                                break;
                            }
                        }
                    }
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            onFinishContainerTask();
        }
    };

    /**
     * Exactly one of this method and the SHOWROOM_STARTED handler sends the first container load:
     * whichever runs second sees the other's flag. Both run on the main thread.
     */
    private void onFinishContainerTask() {
        if (showRoomStarted && level2Loadables.size() > 0) {
            P3DKApi.performCommand("loadProductInShowroom", level2Loadables.get(0));
        }
        didFinishContainerTask = true;
    }

    /**
     * If the container queue has already drained, the product queue is started here, because the
     * event that ended the container phase found didFinishProductTask false.
     */
    private void onFinishProductTask() {

        if (showRoomStarted && didFinishLoadLevel2Products) {
            P3DKApi.performCommand("loadProductInShowroom", level3Loadables.get(0));
        }
        if (productList.size() > 0) {
            currentProduct = productList.get(0);
        }
        didFinishProductTask = true;
        // With no product resolved, no widgets are built and the web shop button is left
        // untouched.
        if (currentProduct == null) {
            return;
        }
        initWidgets(feature.getWidgets());
                // The button with the tag "ProductWebShopButton" is the one added by
                // onUnityViewCreated; it is shown only when the current product has a non-empty
                // shop URL.
                if (currentProduct.getShop_url() != null && !currentProduct.getShop_url().equals("")) {
                    findViewById(R.id.bottomFrame).findViewWithTag("ProductWebShopButton").setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.bottomFrame).findViewWithTag("ProductWebShopButton").setVisibility(View.GONE);
                }
                // The listener reads currentProduct when clicked, so it opens whichever product is
                // current at that moment.
                findViewById(R.id.bottomFrame).findViewWithTag("ProductWebShopButton").setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ManualInAppBrowserConfig manualInAppBrowserConfig = new ManualInAppBrowserConfig(
                                currentProduct.getShop_url(),
                                currentProduct.getTitle(),
                                VFAppStyle.getForegroundColor(),
                                VFAppStyle.getTintColor(),
                                VFAppStyle.getTintColor()
                        );
                        Intent intent = new Intent(view.getContext(), WebViewActivity.class).putExtra("EXTRA_IN_APP_BROWSER_CONFIG", manualInAppBrowserConfig);
                        view.getContext().startActivity(intent);
                    }
                });
    }

    /**
     * Loading state machine driven by engine events. Each load event means the head of the active
     * queue has finished, so the head is removed and the next entry is requested. The container
     * queue drains first, then the product queue, then the texture queue.
     */
    @Override
    public void didTriggerEvent(int event, String data) {
        super.didTriggerEvent(event, data);
        Logger.e("Event: " + event + "; " + data);
        // The engine signals that the scene is ready; if containerTask is already done, the first
        // container load is sent here.
        if (event == P3DKConst.SHOWROOM_STARTED) {
            findViewById(R.id.action_button_start_cardboard).setVisibility(View.GONE);
            findViewById(R.id.action_button_toggle_gyro).setVisibility(View.GONE);
            showRoomStarted = true;
            if (didFinishContainerTask && level2Loadables.size() > 0)
                P3DKApi.performCommand("loadProductInShowroom", level2Loadables.get(0));
        }
        // data is the feature token of the product picked in the scene; the first product with
        // that token becomes current and the panel is rebuilt.
        if (event == P3DKConst.SHOWROOM_DID_SELECT_PRODUCT) {
            for (VFVirtualProduct vfVirtualProduct : productList) {
                if (vfVirtualProduct.getFeatureToken().equals(data)) {
                    currentProduct = vfVirtualProduct;
                    initWidgets(feature.getWidgets());
                    break;
                }
            }
        }
        // Room changes count the same as product loads for moving the queues forward; nothing
        // moves before the container queue is complete.
        if (didFinishContainerTask) {
            if (event == P3DKConst.SHOWROOM_LOADED_PRODUCT || event == P3DKConst.SHOWROOM_CHANGED_ROOM) {
                // When the last container entry is removed, no new load is sent and the flag stays
                // false. The product phase begins on a later load event that finds this queue
                // already empty.
                if (level2Loadables.size() > 0) {
                    level2Loadables.remove(0);
                    if (level2Loadables.size() > 0) {
                        P3DKApi.performCommand("loadProductInShowroom", level2Loadables.get(0));
                    }
                } else {
                    // The first time the container queue is found empty with productTask done, the
                    // head of the product queue is loaded. The return keeps that fresh head from
                    // being removed by the block below in the same call.
                    if (!didFinishLoadLevel2Products && didFinishProductTask) {
                        didFinishLoadLevel2Products = true;
                        P3DKApi.performCommand("loadProductInShowroom", level3Loadables.get(0));
                        return;
                    }
                    didFinishLoadLevel2Products = true;
                }
                // Example with two product entries: the first event removes entry 0 and loads the
                // next; the second removes it and, with the queue now empty, calls this method
                // again with a synthetic load event. That call finds the queue empty and starts
                // the texture phase.
                if (didFinishLoadLevel2Products && didFinishProductTask) {
                    if (level3Loadables.size() > 0) {
                        level3Loadables.remove(0);
                        if (level3Loadables.size() > 0) {
                            P3DKApi.performCommand("loadProductInShowroom", level3Loadables.get(0));
                        } else {
                            didTriggerEvent(P3DKConst.SHOWROOM_LOADED_PRODUCT, "");
                        }
                    } else {
                        // Room textures and then container-template textures are added as
                        // "imagePath,key" after the product textures queued by productTask. They
                        // take the non-prefixed loadTextureInShowroom path.
                        didFinishLoadLevel3Products = true;
                        if (feature.getRoomModel().getSceneTextureSlots() != null) {
                            Iterator iterator = feature.getRoomModel().getSceneTextureSlots().entrySet().iterator();
                            while (iterator.hasNext()) {
                                Map.Entry pair = (Map.Entry) iterator.next();
                                String key = (String) pair.getKey();
                                String textureToken = (String) pair.getValue();
                                textureLoadables.add(VFPathUtil.imagePathFromToken(textureToken) + "," + key);
                            }
                        }
                        for (ContainerTemplate containerTemplate : feature.getContainerTemplates()) {
                            if (containerTemplate.getSceneTextureSlots() != null) {
                                Iterator iterator = containerTemplate.getSceneTextureSlots().entrySet().iterator();
                                while (iterator.hasNext()) {
                                    Map.Entry pair = (Map.Entry) iterator.next();
                                    String key = (String) pair.getKey();
                                    String textureToken = (String) pair.getValue();
                                    textureLoadables.add(VFPathUtil.imagePathFromToken(textureToken) + "," + key);
                                }
                            }
                        }
                        // Only the head is requested here; the texture events below send the rest
                        // one by one.
                        if (textureLoadables.size() > 0) {
                            if (textureLoadables.get(0).contains("extInPath::")) {
                                P3DKApi.performCommand("loadExternalTextureIntoPath", textureLoadables.get(0).replaceAll("extInPath::", ""));
                            } else
                                P3DKApi.performCommand("loadTextureInShowroom", textureLoadables.get(0));
                            textureLoadingStatus = DID_BEGIN_LOADING_TEXTURES;

                        } else {
                            // With no textures at all, the phase ends immediately and the final
                            // setup runs.
                            textureLoadingStatus = DID_FINISH_LOADING_TEXTURES;
                            onFinishLoadingTextures();
                        }
                    }
                }
            }
        }
        // Texture completions are counted only after the texture phase has started. Each one
        // removes the finished head, and the last one calls onFinishLoadingTextures.
        if (event == P3DKConst.SHOWROOM_LOADED_TEXTURE || event == P3DKConst.LOADED_TEXTURE_SUCCESS) {
            if (textureLoadingStatus == DID_BEGIN_LOADING_TEXTURES) {
                textureLoadables.remove(0);
                if (textureLoadables.size() > 0) {
                    if (textureLoadables.get(0).contains("extInPath::")) {
                        P3DKApi.performCommand("loadExternalTextureIntoPath", textureLoadables.get(0).replaceAll("extInPath::", ""));
                    } else
                        P3DKApi.performCommand("loadTextureInShowroom", textureLoadables.get(0));
                } else {
                    textureLoadingStatus = DID_FINISH_LOADING_TEXTURES;
                    onFinishLoadingTextures();
                }
            }
        }
        // Engine errors are only logged; loading does not stop or retry.
        if (event == P3DKConst.SHOWROOM_ERROR) {

            Logger.e(data);

        }
    }

    /**
     * Final setup once everything is loaded: the drawer button is wired to open the sidebar, and
     * the sidebar is opened once right away.
     */
    private void onFinishLoadingTextures() {
        findViewById(R.id.openDrawer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment fragment = getFragmentManager().findFragmentById(R.id.sidebar_drawer);
                ((SideBarFragment) fragment).open();
            }
        });
        ((SideBarFragment) getFragmentManager().findFragmentById(R.id.sidebar_drawer)).open();

        // An empty start action means none; otherwise the first action whose identifier matches is
        // run.
        if (!feature.getStartAction().equals("")) {
            for (VFBaseAction action : feature.getActions()) {
                if (action.getIdentifier().equals(feature.getStartAction())) {
                    action.callAction(VFShowroomActivty.this, actionCallback);
                    break;
                }
            }
        }
        // An empty hotspot id means none; otherwise the engine triggers that hotspot.
        if(!feature.getStartInHotspot().equals(""))
        {
            P3DKApi.activateTrigger(feature.getStartInHotspot());
        }
    }

    /**
     * DoneLoadingProductInShowroom is sent only while either load queue still holds entries.
     */
    @Override
    public void didCompleteSceneLoad() {
        super.didCompleteSceneLoad();
        if (level2Loadables.size() > 0 || level3Loadables.size() > 0) {
            P3DKApi.performCommand("DoneLoadingProductInShowroom");
        }
        Logger.e("DidCompleteSceneLoad; lvl2Loadables.size(): " + level2Loadables.size() + "; lvl3loadables.size(): " + level3Loadables.size());
    }

    /**
     * Sets up the bars once the 3D view exists: title text, text and icon color picked from the
     * background, and the view-mode controls hidden.
     */
    @Override
    public void onUnityViewCreated() {
        super.onUnityViewCreated();

        ((TextView) findViewById(R.id.tv_navbarText)).setText(feature.getTitle());
        ((TextView) findViewById(R.id.tv_page_title)).setText(feature.getTitle());
        // darkness of the background color from its perceived luminance
        double textColorDouble = 1 - (0.299 * Color.red(feature.getBackgroundColor()) + 0.587 * Color.green(feature.getBackgroundColor()) + 0.114 * Color.blue(feature.getBackgroundColor())) / 255;
        // Example: a white background (255,255,255) gives 1 − 255/255 = 0, so black is used. Black
        // gives 1, so white is used. Mid gray 128 gives about 0.498, which is still below 0.5 and
        // gets black.
        if (textColorDouble < 0.5) {
            ((TextView) findViewById(R.id.tv_navbarText)).setTextColor(Color.BLACK);
            DrawableCompat.setTint(((ImageButton) findViewById(R.id.openDrawer)).getDrawable(), Color.BLACK);
        } else {
            ((TextView) findViewById(R.id.tv_navbarText)).setTextColor(Color.WHITE);
            DrawableCompat.setTint(((ImageButton) findViewById(R.id.openDrawer)).getDrawable(), Color.WHITE);
        }
        findViewById(R.id.action_button_start_cardboard).setVisibility(View.GONE);
        findViewById(R.id.action_button_toggle_gyro).setVisibility(View.GONE);
        findViewById(R.id.viewModeContainer).setVisibility(View.GONE);

        // The web shop button is created in a message posted to the main looper, so it is added
        // after the current callback has returned. onFinishProductTask and the product list widget
        // find it by its tag.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                FrameLayout container = findViewById(R.id.bottomFrame);
                AppCompatButton webShopButton = new AppCompatButton(VFShowroomActivty.this);
                webShopButton.setTag("ProductWebShopButton");
                // FrameLayout.addView without params gives the child default layout params, which
                // is why getLayoutParams below is not null; the order must stay addView first.
                container.addView(webShopButton);
                webShopButton.setGravity(Gravity.CENTER);
                ViewCompat.setBackgroundTintList(webShopButton, ColorStateList.valueOf(Color.parseColor("#4A90E2")));
                webShopButton.setText("Webshop");
                webShopButton.setTextColor(Color.WHITE);
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) webShopButton.getLayoutParams();
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                // Margins are given in dp and converted to pixels; at density 2.0, 12/8/12/4 dp
                // become 24/16/24/8 px.
                params.setMargins((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics()),
                        (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics()),
                        (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics()),
                        (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics()
                        ));

            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Rebuilds the widget panel for currentProduct, which must not be null. All views are removed
     * first, so repeated calls do not stack widgets.
     */
    private void initWidgets(List<Widget> widgetList) {
        ViewGroup layout = findViewById(R.id.widgetsRootLinearLayout);
        layout.removeAllViews();

        List<String> alreadyAddededFeatureTokens = new ArrayList<>();
        List<ProductWidget.ProductWidgetProduct> productWidgetproductList = new ArrayList<>();
        ProductWidget.ProductWidgetProduct startWithProduct = null;
        List<VFVirtualProduct> widgetProductList = new ArrayList<>();
        // One list entry per feature token, from the first product with that token.
        // widgetProductList and productWidgetproductList grow together, so their indexes match.
        // startWithProduct comes from the last product that shares currentProduct's token, because
        // that loop never breaks.
        for (VFVirtualProduct vfVirtualProduct : productList) {
            if (!alreadyAddededFeatureTokens.contains(vfVirtualProduct.getFeatureToken())) {
                alreadyAddededFeatureTokens.add(vfVirtualProduct.getFeatureToken());
                widgetProductList.add(vfVirtualProduct);
                // The preview image is the 3D model preview for the feature token, or the
                // product's own preview image when that path is null.
                productWidgetproductList.add(new ProductWidget.ProductWidgetProduct(VFPathUtil.get3dModelPreviewImagePathFromFeatureToken(vfVirtualProduct.getFeatureToken()) != null ? VFPathUtil.get3dModelPreviewImagePathFromFeatureToken(vfVirtualProduct.getFeatureToken()) : vfVirtualProduct.getPreview_image(), vfVirtualProduct.getTitle(), vfVirtualProduct.getId()));
            }
            if (vfVirtualProduct.getFeatureToken().equals(currentProduct.getFeatureToken())) {
                startWithProduct = new ProductWidget.ProductWidgetProduct(VFPathUtil.get3dModelPreviewImagePathFromFeatureToken(vfVirtualProduct.getFeatureToken()) != null ? VFPathUtil.get3dModelPreviewImagePathFromFeatureToken(vfVirtualProduct.getFeatureToken()) : vfVirtualProduct.getPreview_image(), vfVirtualProduct.getTitle(), vfVirtualProduct.getId());
            }
        }
        // ImmutableMap rejects null values, so each nullable product field is replaced with "", an
        // empty list or an empty map. A missing title falls back to the title derived from the
        // scene token.
        ImmutableMap inputParams = ImmutableMap.builder()
                .put("title_widget_title", (currentProduct.getTitle() == null || currentProduct.getTitle().equals("")) ? VFPathUtil.getTitleFromItemToken(currentProduct.getScene_token()) : currentProduct.getTitle())
                .put("description_widget_description", currentProduct.getDescription() != null ? currentProduct.getDescription() : "")
                .put("HASHTAG_WIDGET_HASHTAGS", VFPathUtil.getHashTagsFromItem(currentProduct.getScene_token()))
                .put("price_widget_price", currentProduct.getPrice() != null ? currentProduct.getPrice() : "")
                .put("product_list", productWidgetproductList)
                .put("force_show_list", true)
                .put("prod_start_with_prod", startWithProduct)
                .put("product_list_widget", new Widgets.WidgetEventListener(){
                    @Override
                    public Object onEvent(String eventName, Object eventData) {
                        switch (eventName){
                            // eventData is an index into the product list widget's entries. Picking the current product
                            // again, or picking while isLoading() is true, does nothing.
                            case "product_changed":
                                // The index refers to widgetProductList, whose order matches the
                                // entries given to the list widget in product_list.
                                VFVirtualProduct product = widgetProductList.get((int) eventData);
                                if(currentProduct == product)
                                    return null;
                                if(isLoading()) {
                                    return null;
                                }
                                currentProduct = product;

                                // Same web shop button handling as in onFinishProductTask,
                                // repeated for the newly picked product.
                                if (currentProduct.getShop_url() != null && !currentProduct.getShop_url().equals("")) {
                                    findViewById(R.id.bottomFrame).findViewWithTag("ProductWebShopButton").setVisibility(View.VISIBLE);
                                } else {
                                    findViewById(R.id.bottomFrame).findViewWithTag("ProductWebShopButton").setVisibility(View.GONE);
                                }
                                findViewById(R.id.bottomFrame).findViewWithTag("ProductWebShopButton").setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        ManualInAppBrowserConfig manualInAppBrowserConfig = new ManualInAppBrowserConfig(
                                                currentProduct.getShop_url(),
                                                currentProduct.getTitle(),
                                                VFAppStyle.getForegroundColor(),
                                                VFAppStyle.getTintColor(),
                                                VFAppStyle.getTintColor()
                                        );
                                        Intent intent = new Intent(view.getContext(), WebViewActivity.class).putExtra("EXTRA_IN_APP_BROWSER_CONFIG", manualInAppBrowserConfig);
                                        view.getContext().startActivity(intent);
                                    }
                                });


                                // The engine pops up the picked product, and the existing widgets
                                // receive new values through sendParams without being inflated
                                // again.
                                P3DKApi.performCommand("popupInShowroom", currentProduct.getFeatureToken());
                                Widgets.sendParams(feature.getWidgets(),
                                        ImmutableMap.<String, Object>builder()
                                                .put("title_widget_title", (currentProduct.getTitle() == null || currentProduct.getTitle().equals("")) ? VFPathUtil.getTitleFromItemToken(currentProduct.getScene_token()) : currentProduct.getTitle())
                                                .put("description_widget_description", currentProduct.getDescription() != null ? currentProduct.getDescription() : "")
                                                .put("HASHTAG_WIDGET_HASHTAGS", VFPathUtil.getHashTagsFromItem(currentProduct.getScene_token()))
                                                .put("price_widget_price", currentProduct.getPrice() != null ? currentProduct.getPrice() : "")
                                                .put("facts_widget_facts", currentProduct.getFacts() != null ? currentProduct.getFacts() : new ArrayList<>())
                                                .put("logo_widget_logo", currentProduct.getLogo_path() != null ? currentProduct.getLogo_path() : "")
                                                .put("preview_widget_preview", VFPathUtil.get3dModelPreviewImagePathFromFeatureToken(currentProduct.getFeatureToken()) != null ? VFPathUtil.get3dModelPreviewImagePathFromFeatureToken(currentProduct.getFeatureToken()) : "")
                                                .put("property_widget_properties", currentProduct.getProperties() != null ? currentProduct.getProperties() : new HashMap<>())
                                                .put("sku_widget_sku", currentProduct.getSku() != null ? currentProduct.getSku() : "")
                                                .put("producturl_widget_url", new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View view) {
                                                        ManualInAppBrowserConfig manualInAppBrowserConfig = new ManualInAppBrowserConfig(
                                                                currentProduct.getShop_url(),
                                                                currentProduct.getTitle(),
                                                                VFAppStyle.getForegroundColor(),
                                                                VFAppStyle.getTintColor(),
                                                                VFAppStyle.getTintColor()
                                                        );
                                                        Intent intent = new Intent(view.getContext(), WebViewActivity.class).putExtra("EXTRA_IN_APP_BROWSER_CONFIG", manualInAppBrowserConfig);
                                                        view.getContext().startActivity(intent);
                                                    }
                                                })
                                                .build());


                                break;
                        }

                        return null;
                    }
                })
                .put("facts_widget_facts", currentProduct.getFacts() != null ? currentProduct.getFacts() : new ArrayList<>())
                .put("logo_widget_logo", currentProduct.getLogo_path() != null ? currentProduct.getLogo_path() : "")
                .put("preview_widget_preview", VFPathUtil.get3dModelPreviewImagePathFromFeatureToken(currentProduct.getFeatureToken()) != null ? VFPathUtil.get3dModelPreviewImagePathFromFeatureToken(currentProduct.getFeatureToken()) : "")
                .put("property_widget_properties", currentProduct.getProperties() != null ? currentProduct.getProperties() : new HashMap<>())
                .put("sku_widget_sku", currentProduct.getSku() != null ? currentProduct.getSku() : "")
                .put("producturl_widget_url", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ManualInAppBrowserConfig manualInAppBrowserConfig = new ManualInAppBrowserConfig(
                                currentProduct.getShop_url(),
                                currentProduct.getTitle(),
                                VFAppStyle.getForegroundColor(),
                                VFAppStyle.getTintColor(),
                                VFAppStyle.getTintColor()
                        );
                        Intent intent = new Intent(view.getContext(), WebViewActivity.class).putExtra("EXTRA_IN_APP_BROWSER_CONFIG", manualInAppBrowserConfig);
                        view.getContext().startActivity(intent);
                    }
                })
                .build();

        // Click handlers keyed by widget type. Each handler looks up its target when clicked, so
        // it reflects the current product and action list.
        ImmutableMap outputEventListeners = ImmutableMap.builder()
                .put("action_button_widget", new Widgets.WidgetOnClickListener() {
                    @Override
                    public Object extendedOnClick(View v,Widget w, Map<String, Object> map) {
                        // ACTION_ID from the widget's map picks the first action with the same
                        // identifier; if none matches, nothing happens.
                        for (VFBaseAction action : feature.getActions()) {
                            if (action.getIdentifier().equals(map.get("ACTION_ID"))) {
                                action.callAction(VFShowroomActivty.this, actionCallback);
                                break;
                            }
                        }
                        return null;
                    }
                })
                .put("vr_mode_widget", new Widgets.WidgetOnClickListener() {
                    @Override
                    public Object extendedOnClick(View v, Widget widget, Map<String, Object> map) {
                        didPressStartCardboard();
                        return null;
                    }
                })
                .put("product_details_button_widget", new Widgets.WidgetOnClickListener() {
                    @Override
                    public Object extendedOnClick(View v, Widget widget, Map<String, Object> map) {
                        // The engine highlights the product by "scenePath,sceneToken". The panel
                        // then switches to the widgets of the product's own feature, which is
                        // loaded here on the main thread. The input values still come from
                        // currentProduct.
                        P3DKApi.performCommand("highlightProductInShowroom", currentProduct.getScene_path() + "," + currentProduct.getScene_token());
                        isInDetailView = true;
                        VFAugmentedViewFeature augmentedViewFeature = (VFAugmentedViewFeature) VFFeatureLoader.getSharedInstance().loadFeatureWithoutStarting(VFApi.getAppToken(VFShowroomActivty.this), currentProduct.getFeatureToken(), VFShowroomActivty.this.feature.getToken(), VFShowroomActivty.this);
                        initWidgets(augmentedViewFeature.getWidgets());
                        return null;
                    }
                })
                .build();

        // ProductURLWidget instances are skipped. Every other widget is inflated into the root
        // layout and then initialized with the same input values and listeners.
        for (Widget widget : widgetList) {
            if (!(widget instanceof ProductURLWidget)) {
                widget.inflateLayout(this, ((ViewGroup) findViewById(R.id.widgetsRootLinearLayout)));
                widget.init(inputParams, outputEventListeners);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The engine is told to end the showroom before the superclass tears the activity down.
        P3DKApi.performCommand("endShowroom");
        super.onDestroy();


    }


}
