/*
 * AR browser screen built on the P3DK 3D player. onCreate reads the config, activates the first
 * trackable set and resets the scales. onUnityViewCreated builds the overlay and hides it until
 * didStartPlayer reveals it and requests the on-table context. When tracking finds an image, its
 * name is mapped through the feature's file-trackable map to an action id. The linked feature
 * either drives 3D product variations and the sidebar, or shows a play button that opens the
 * feature link. Sidebar selections come back through didSelectProductVariation. Tracking callbacks
 * read views and fragments assigned in onUnityViewCreated and post their UI changes with
 * runOnUiThread.
 */
package com.lanmerix.arbrowser;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.squareup.picasso.Picasso;
import com.lanmerix.arbrowser.feature.VFARBrowserFeature;
import com.lanmerix.arbrowser.fragment.SidebarEventListener;
import com.lanmerix.arbrowser.fragment.SidebarFragment;
import com.lanmerix.arbrowser.models.VFARBrowserNavBarItem;
import com.lanmerix.arbrowser.semanticproductbasic.models.config.VFSemanticProductBasicFeature;
import com.lanmerix.arbrowser.semanticproductbasic.models.models.VFSemanticProductBasicModel;
import com.lanmerix.arbrowser.utils.DataBindingUtils;
import com.lanmerix.atlasclient.VFApi;
import com.lanmerix.atlasclient.model.actions.VF3dCommand;
import com.lanmerix.atlasclient.model.actions.VF3dCommandAction;
import com.lanmerix.atlasclient.model.actions.VFProductVariationAction;
import com.lanmerix.atlasclient.model.database.VFFeatureItem;
import com.lanmerix.atlasclient.model.queries.VFAppQuery;
import com.lanmerix.atlasclient.model.queries.VFFeatureInfoQuery;
import com.lanmerix.atlasclient.utils.VFBookmarkManager;
import com.lanmerix.codebase.R;
import com.lanmerix.logging_analytics.VFIAnalyticsScreen;
import com.lanmerix.panic3dkit.P3DKApi;
import com.lanmerix.panic3dkit.P3DKContext;
import com.lanmerix.panic3dkit.P3DKStandardActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class VFARBrowserActivity extends P3DKStandardActivity implements SidebarEventListener, VFIAnalyticsScreen {

    /**
     * Config parcel from the "CONFIG_OBJECT_EXTRA" intent extra; supplies the UI parameters and
     * both trackable maps.
     */
    private VFARBrowserFeature feature;
    private ImageView iv_finder;
    /**
     * Action id mapped from the most recently found trackable, written in didFindTrackable.
     */
    private String currentActionId;
    private SidebarFragment sidebarFragment;
    private ImageButton ib_play_video;

    @Override
    protected int getOverlayLayout() {
        return R.layout.ar_browser_overlay;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        feature = getIntent().getParcelableExtra("CONFIG_OBJECT_EXTRA");

        Log.i("VFARBrowserActivity", "onCreate");
        // The loading state is switched off right away and again in didStartPlayer.
        setLoading(false);
        VFBookmarkManager.getInstance().setAutomaticBookmarkReset(10*60*1000, this);
        String[] trackableSets = ((VFARBrowserFeature)getConfigObject()).getTrackableSetPaths();
        // Only the first trackable set path is activated, so the config must provide at least one.
        String activeTrackableSet = trackableSets[0];
        setTrackableSetPath(activeTrackableSet);
        // Scales start at 1 on every launch; didFindTrackable later sets the on-table scale per
        // trackable.
        P3DKApi.setLifesizeScale(1);
        P3DKApi.setProjectionMarkerSize(1);
        P3DKApi.setOnTableScale(1);
        P3DKApi.unsetLifesizeForOnTable();
    }

    @Override
    public void didStartPlayer() {

        super.didStartPlayer();

        Log.i("VFARBrowserActivity", "didStartPlayer");

        setLoading(false);
        // The on-table context is requested only once the player runs, and the overlay is then
        // made visible.
        requestContext(P3DKContext.ON_TABLE.getCode());

        findViewById(R.id.rootLayout).setVisibility(View.VISIBLE);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            // JELLY_BEAN_MR2 is API 18, the level that added SCREEN_ORIENTATION_USER_LANDSCAPE, so
            // older devices keep their orientation handling unchanged.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE);
        }
    }

    @Override
    public void onUnityViewCreated() {
        super.onUnityViewCreated();

        setShowOverLayOnSceneLoad(false);

        // The overlay stays hidden until the player has started
        findViewById(R.id.rootLayout).setVisibility(View.INVISIBLE);

        SidebarFragment sf = (SidebarFragment) getFragmentManager().findFragmentById(R.id.sidebar_drawer);

        // The sidebar gets the config before setUp is called further down.
        sf.setFeature(feature);

        // densityDpi / 160f is floating-point division, so the factor keeps its fraction: 240 dpi
        // gives 1.5 and 480 dpi gives 3.
        float density = findViewById(R.id.headerFrame).getContext().getResources().getDisplayMetrics().densityDpi / 160f;

        ViewGroup.LayoutParams params = findViewById(R.id.headerFrame).getLayoutParams();
        // The nav bar height from the config is treated as dp: 44 at density 2 gives 88 px.
        params.height = (int)(feature.getUiParams().getNavBarHeight()*density);
        ((FrameLayout) findViewById(R.id.headerFrame)).setLayoutParams(params);
        ((FrameLayout) findViewById(R.id.headerFrame)).setBackgroundColor(feature.getUiParams().getNavBarColor());

        // An empty logo path means no logo, and the nav bar text is shown in its place.
        if(!feature.getUiParams().getNavbar_logo().equals("")){
            // The logo box is twice as wide as the header is high, so a header of 88 px gives
            // 176x88.
            Picasso.get().load(new File(feature.getUiParams().getNavbar_logo())).resize(params.height*2, params.height).centerInside().into(((ImageView)findViewById(R.id.iv_logo)));
            findViewById(R.id.iv_logo).setVisibility(View.VISIBLE);
        }else{
            ((TextView)findViewById(R.id.tv_navbarText)).setText(feature.getUiParams().getNavBarText());
            ((TextView)findViewById(R.id.tv_navbarText)).setVisibility(View.VISIBLE);
        }

        final VFARBrowserNavBarItem item = feature.getUiParams().getLeft_navbar_item();
        // Only icon-type items get an image and a click handler; the button stays at its layout
        // visibility otherwise.
        if(item != null && item.getItemType() == VFARBrowserNavBarItem.VFNavBarItemType.VFNavBarItemType_Icon) {
            findViewById(R.id.ib_info).setVisibility(View.VISIBLE);
            Picasso.get().load(new File(item.getIconPath())).resize(params.height, params.height).centerInside().into(((ImageButton)findViewById(R.id.ib_info)));
            findViewById(R.id.ib_info).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A click opens whatever feature the item's link token points to.
                    DataBindingUtils.onFeatureLinkClick(v, item.getFeatureLinkToken());
                }
            });
        }

        final VFARBrowserNavBarItem itemRight = feature.getUiParams().getRight_navbar_item();
        if(itemRight != null && itemRight.getItemType() == VFARBrowserNavBarItem.VFNavBarItemType.VFNavBarItemType_Icon) {
            findViewById(R.id.ib_cart).setVisibility(View.VISIBLE);
            Picasso.get().load(new File(itemRight.getIconPath())).resize(params.height, params.height).centerInside().into(((ImageButton)findViewById(R.id.ib_cart)));
            findViewById(R.id.ib_cart).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DataBindingUtils.onFeatureLinkClick(v, itemRight.getFeatureLinkToken());
                }
            });
        }

        findViewById(R.id.navbar_seperator).setBackgroundColor(feature.getUiParams().getNavbar_seperator_color());
        params = findViewById(R.id.navbar_seperator).getLayoutParams();
        // The separator height is scaled with the same density factor as the header.
        params.height = (int)(feature.getUiParams().getNavbar_seperator_height() * density);
        findViewById(R.id.navbar_seperator).setLayoutParams(params);

        if(feature.getUiParams().isNavbar_shadow()) findViewById(R.id.navbar_shadow).setVisibility(View.VISIBLE);

        ((TextView)findViewById(R.id.scanner_label)).setText(feature.getUiParams().getScanner_label());
        ((TextView)findViewById(R.id.scanner_label)).setTextColor(feature.getUiParams().getScanner_color());

        iv_finder = (ImageView)findViewById(R.id.iv_finder);
        // The finder image is fitted into a square a quarter of the screen width, e.g. 270x270 on
        // a 1080 px wide screen.
        Picasso.get().load(new File(feature.getUiParams().getScanner_image())).resize(getResources().getDisplayMetrics().widthPixels/4, getResources().getDisplayMetrics().widthPixels/4).centerInside().into(iv_finder);
        // MULTIPLY tints the finder image with the scanner colour, matching the label text colour.
        iv_finder.setColorFilter(feature.getUiParams().getScanner_color(), PorterDuff.Mode.MULTIPLY);

        // ib_play_video, iv_finder and sidebarFragment are assigned here and later read by the
        // tracking callbacks.
        ib_play_video = (ImageButton) findViewById(R.id.ib_play_video);

        sidebarFragment = (SidebarFragment) getFragmentManager().findFragmentById(R.id.sidebar_drawer);
        sidebarFragment.setUp((DrawerLayout) findViewById(R.id.rootLayout));
        ((DrawerLayout) findViewById(R.id.rootLayout)).setScrimColor(ContextCompat.getColor(VFARBrowserActivity.this, android.R.color.transparent));

        //Open Tutorial Overlay by click
        findViewById(R.id.ib_tut).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                findViewById(R.id.tutorialFrame).setVisibility(View.VISIBLE);
            }
        });

        findViewById(R.id.ib_close_tut).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                findViewById(R.id.tutorialFrame).setVisibility(View.GONE);
            }
        });

        // Runs last because it posts a call on sidebarFragment, which is assigned just above.
        fillSideBarWithInitialData();
    }

    @Override
    public String getTrackableSetPath() {
        return super.getTrackableSetPath();
    }

    @Override
    public void didActivateTrigger(int triggerType, String triggerName, boolean isActive) {

        // The mapped action id is only logged here; the trigger itself is handled by the
        // superclass.
        String action_id = feature.getFileTrackableMap().get(triggerName);

        System.out.println("action_id for trigger: " + action_id);

        super.didActivateTrigger(triggerType, triggerName, isActive);
    }


    @Override
    public void didLoseTrackable(final String name) {

        super.didLoseTrackable(name);

        // Tracking callbacks touch views, so the changes run on the UI thread: the play button
        // hides and the finder and label return.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ib_play_video.setVisibility(View.GONE);
                if(iv_finder!=null) {
                    iv_finder.setVisibility(View.VISIBLE);
                    findViewById(R.id.scanner_label).setVisibility(View.VISIBLE);
                }

            }
        });
    }

    @Override
    public void didFindTrackable(final String trackableName) {
        super.didFindTrackable(trackableName);
        System.out.println("trackable: " + trackableName);
        Map<String, String> fileTrackableMap = feature.getFileTrackableMap();
        Map<String, Float> fileTrackableSizeMap = feature.getFileTrackableSizeMap();

        for (Map.Entry<String, String> entry : fileTrackableMap.entrySet()) {
            System.out.println(entry.getKey() + "/" + entry.getValue());
        }
        for (Map.Entry<String, Float> entry : fileTrackableSizeMap.entrySet()) {
            System.out.println(entry.getKey() + "/" + entry.getValue());
        }

        final String actionIdForTrackable = fileTrackableMap.get(trackableName);
        // Both maps are keyed by trackable name; a name missing from the size map keeps the scale
        // at 1.0, while 0.5 would set the on-table scale to 0.5.
        Float size = fileTrackableSizeMap.get(trackableName);

        float trackableSize = 1.0f;
        if (size != null) {
            trackableSize = size.floatValue();
        }

        System.out.println("actionIdForTrackable: " + actionIdForTrackable);

        // The lookup may return null, which falls into the else branch below.
        final VFFeatureItem linkdedFeatureInfo = VFFeatureInfoQuery.getFeatureInfo(VFApi.getAppToken(VFARBrowserActivity.this), actionIdForTrackable);

        System.out.println("linkdedFeatureInfo: " + linkdedFeatureInfo);
        P3DKApi.setOnTableScale(trackableSize);

        this.currentActionId = actionIdForTrackable;

        // Only "semantic_product_basic" features get 3D product variations and sidebar data.
        if (linkdedFeatureInfo != null && linkdedFeatureInfo.getFeatureType().equals("semantic_product_basic")) {
            final VFSemanticProductBasicFeature feat = new VFSemanticProductBasicFeature();
            feat.initFeature(linkdedFeatureInfo);

            final VFSemanticProductBasicModel mod  = feat.getSemanticProductBasicModel();

            // The model names its initial variation; that action's configuration is run as 3D
            // commands to set up the first look.
            final VFProductVariationAction action = (VFProductVariationAction)feat.getActionWithIdentifier(mod.getInitialVariation());

            VF3dCommandAction cmd = action.getConfiguration();
            execute3dCommands(cmd);

            // While editing, the user may only rotate the model, not move or scale it.
            P3DKApi.configParam("p3d.augmented.edit.move",false);
            P3DKApi.configParam("p3d.augmented.edit.scale",false);
            P3DKApi.configParam("p3d.augmented.edit.rotate",true);
            P3DKApi.startEditingScene();

            // The untyped action list is copied with casts into a typed list for the sidebar
            // calls.
            List allActions = feat.getActionsWithActionType("product_variation");

            final List<VFProductVariationAction> productVariations = new ArrayList<VFProductVariationAction>();
            for (int i = 0; i < allActions.size(); i++) {
                productVariations.add((VFProductVariationAction)allActions.get(i));
            }

            // runOnUiThread runs at once when already on the UI thread and posts otherwise, so
            // these three blocks run in the order written.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ib_play_video.setVisibility(View.GONE);
                    if(iv_finder!=null) {
                        iv_finder.setVisibility(View.GONE);
                        findViewById(R.id.scanner_label).setVisibility(View.GONE);
                    }
                    sidebarFragment.onArBrowserTriggeredNewMarker(feat,mod, productVariations);
                }
            });


            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Index 0 selects the first variation in the sidebar.
                    sidebarFragment.updateView(feat, mod, productVariations, 0);
                }
            });

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    findViewById(R.id.ib_side).setVisibility(View.VISIBLE);
                }
            });

        }
        else {
            // Any other feature type, or no linked feature, ends scene editing and resets the
            // layout to "root".
            P3DKApi.finishEditingScene();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(iv_finder!=null) {
                        iv_finder.setVisibility(View.GONE);
                        findViewById(R.id.scanner_label).setVisibility(View.GONE);
                    }
                    P3DKApi.setSceneLayout("root");
                    // The play button appears only when a linked feature has a token, and clicking
                    // it opens that feature.
                    if(linkdedFeatureInfo != null && linkdedFeatureInfo.getToken() != null) {
                        ib_play_video.setVisibility(View.VISIBLE);
                        ib_play_video.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DataBindingUtils.onFeatureLinkClick(v, linkdedFeatureInfo.getToken());
                            }
                        });
                    }
                }
            });
        }
    }

    @Override
    public void execute3dCommands(VF3dCommandAction action) {
        if (action != null) {
            for (VF3dCommand cmd:action.getCommands()) {
              System.out.println("command: " + cmd.getCommand() + " - "+ cmd.getArgument());
              if (cmd.getCommand().equals("setSceneLayout")) {
                  System.out.println("setSceneLayout");
                  P3DKApi.setSceneLayout(cmd.getArgument());
              }
              else if (cmd.getCommand().equals("startTour")) {
                  // "startTour" is only logged; no P3DK call is made for it.
                  System.out.println("startTour");
                }
                else if (cmd.getCommand().equals("activateTrigger")) {
                    P3DKApi.activateTrigger(cmd.getArgument());
                  System.out.println("activateTrigger");
                }
                else if (cmd.getCommand().equals("setGroupWithName")) {
                    // Unlike the other branches, this passes the command name itself through
                    // performCommand.
                    P3DKApi.performCommand(cmd.getCommand(), cmd.getArgument());
                  System.out.println("setGroupWithName");
                }
            }
        }
    }

    /**
     * Preloads the sidebar from the first trackable in the map so it has content before any marker
     * is found.
     */
    private void fillSideBarWithInitialData() {
        VFARBrowserFeature feat = this.feature;
        Map<String, String> fileTrackableMap = feat.getFileTrackableMap();
        Map<String, Float> fileTrackableSizeMap = feat.getFileTrackableSizeMap();

        String firstTrackableName = null;
        // The first key seen in the map's iteration order is taken, so which trackable is used
        // depends on the map implementation.
        for (Map.Entry<String, String> entry : fileTrackableMap.entrySet()) {
            System.out.println(entry.getKey() + "/" + entry.getValue());
            if (firstTrackableName == null) {
                firstTrackableName = entry.getKey();
            }
        }
        for (Map.Entry<String, Float> entry : fileTrackableSizeMap.entrySet()) {
            System.out.println(entry.getKey() + "/" + entry.getValue());
        }
        final String actionIdForTrackable = fileTrackableMap.get(firstTrackableName);
        Float size = fileTrackableSizeMap.get(firstTrackableName);
        float trackableSize = 1.0f;
        if (size != null) {
            trackableSize = size.floatValue();
        }

        final VFFeatureItem linkdedFeatureInfo = VFFeatureInfoQuery.getFeatureInfo(VFApi.getAppToken(VFARBrowserActivity.this), actionIdForTrackable);
        // Same type check and variation list as didFindTrackable, but no 3D commands run and
        // updateView is not called.
        if (linkdedFeatureInfo != null && linkdedFeatureInfo.getFeatureType().equals("semantic_product_basic")) {
            VFSemanticProductBasicFeature featTmp = new VFSemanticProductBasicFeature();
            featTmp.initFeature(linkdedFeatureInfo);
            final VFSemanticProductBasicFeature semanticProductBasicFeature = featTmp;
            final VFSemanticProductBasicModel model = semanticProductBasicFeature.getSemanticProductBasicModel();
            VFProductVariationAction action = (VFProductVariationAction)semanticProductBasicFeature.getActionWithIdentifier(model.getInitialVariation());

            List allActions = semanticProductBasicFeature.getActionsWithActionType("product_variation");

            final List<VFProductVariationAction> productVariations = new ArrayList<VFProductVariationAction>();
            for (int i = 0; i < allActions.size(); i++) {
                productVariations.add((VFProductVariationAction)allActions.get(i));
            }

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    sidebarFragment.onArBrowserTriggeredNewMarker(semanticProductBasicFeature, model, productVariations);
                }
            });
        }
    }

    public void onSideBarButtonPressed(View v) {
        // Toggles the drawer: it closes when open and opens otherwise.
        if(sidebarFragment.isOpen()) sidebarFragment.close();
        else sidebarFragment.open();
    }

    public void onBookmarkButtonPressed(View v){
        sidebarFragment.onBookmarkButtonPressed(v);
    }

    @Override
    public void didSelectProductVariation(VFProductVariationAction productVariationAction) {

        // A variation chosen in the sidebar re-runs that variation's 3D commands on the scene.
        execute3dCommands(productVariationAction.getConfiguration());
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // killSelf runs after the default back handling.
        killSelf();
    }

    // Analytics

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
        String appTitle;
        try {
            // Any failure while reading the app title, such as a missing app record, yields an
            // empty title.
            appTitle = VFAppQuery.getApp(VFApi.getAppToken(this)).getTitle();
        } catch (Exception e) {
            appTitle = "";
        }
        return appTitle;
    }

    @Override
    public String getFeatureName() {
        return "Augmented Browser";
    }
}
