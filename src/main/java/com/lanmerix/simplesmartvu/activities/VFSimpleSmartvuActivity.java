/*
 * Hosts a 3D scene screen configured by a feature object passed in the launch intent, with a
 * navigation bar, widgets, branding and a watermark laid over the player. onCreate reads the
 * feature before the superclass runs its setup. onUnityViewCreated applies the feature once the
 * player view exists: it wires the sidebar, colours the navigation bar for contrast, sets up the
 * right nav item, inflates widgets and places branding. Scene triggers, widget buttons and the nav
 * item all resolve to entries in the feature's action list, by identifier or by target token.
 * Context and player-state callbacks update the gyro toggle, the widgets and the watermark tint,
 * and the watermark is repositioned after each layout change.
 */
package com.lanmerix.simplesmartvu.activities;

import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.graphics.drawable.DrawableCompat;
import androidx.databinding.DataBindingUtil;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.common.collect.ImmutableMap;
import com.squareup.picasso.Picasso;
import com.lanmerix.Utils.ResourceUtils;
import com.lanmerix.atlasclient.IVFActionCallback;
import com.lanmerix.atlasclient.VFApi;
import com.lanmerix.atlasclient.VFStaticSetupHelper;
import com.lanmerix.atlasclient.model.actions.VFBaseAction;
import com.lanmerix.atlasclient.model.queries.VFAppQuery;
import com.lanmerix.atlasclient.utils.VFFeatureLoader;
import com.lanmerix.atlasclient.utils.VFPathUtil;
import com.lanmerix.atlasclient.utils.VFStringUtil;
import com.lanmerix.codebase.R;
import com.lanmerix.codebase.databinding.SimpleSmartvuBrandingBinding;
import com.lanmerix.logging_analytics.VFIAnalyticsScreen;
import com.lanmerix.panic3dkit.P3DKContext;
import com.lanmerix.panic3dkit.P3DKSidebarActivity;
import com.lanmerix.simplesmartvu.feature.VFSimpleSmartvuFeature;
import com.lanmerix.simplesmartvu.fragment.SideBarFragment;
import com.lanmerix.widgets.LogoWidget;
import com.lanmerix.widgets.ProductURLWidget;
import com.lanmerix.widgets.Widget;
import com.lanmerix.widgets.Widgets;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VFSimpleSmartvuActivity extends P3DKSidebarActivity implements VFIAnalyticsScreen {
    /**
     * Holds the latest branding inflation; each inflateBranding call replaces it.
     */
    private SimpleSmartvuBrandingBinding brandingBinding;
    private VFSimpleSmartvuFeature feature;
    private SideBarFragment sidebarFragment;

    /**
     * File name of a shot in the cache directory, copied to Pictures when the permission result
     * for request code 867 arrives; starts empty.
     */
    private String lastStoredShotName = "";

    @Override
    protected int getOverlayLayout() {
        return R.layout.simplesmartvu_overlay;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so the feature is already set if the superclass setup
        // reaches any override that reads it.
        feature = getIntent().getParcelableExtra("CONFIG_OBJECT_EXTRA");

        super.onCreate(savedInstanceState);
        // Without a feature extra the activity finishes, though the superclass setup has already
        // run.
        if (feature == null) {
            finish();
        }
    }

    @Override
    public void didActivateTrigger(int triggerType, String triggerName, boolean isActive) {
        // Maps the scene trigger name to an action identifier; unmapped triggers only reach the
        // superclass.
        String actionId = feature.getSceneMappedTriggers().get(triggerName);

        if (actionId != null) {
            VFBaseAction targetAction = null;
            List<VFBaseAction> actions = feature.getActions();
            // Searches from the end, so when several actions share the identifier, the last one in
            // the list is run.
            for(int i = actions.size()-1; i >= 0; i--){
                VFBaseAction action = actions.get(i);
                if (action.getIdentifier().equals(actionId)) {
                    targetAction = action;
                    break;
                }
            }
            if (targetAction != null) {
                VFBaseAction finalAction = targetAction;
                // runOnUiThread runs the action at once if this is already the UI thread,
                // otherwise it posts it there; actionCallback is passed along.
                this.runOnUiThread(() -> {
                    finalAction.callAction(VFSimpleSmartvuActivity.this, actionCallback);
                });
            }
        }
        // The superclass receives every trigger, whether or not an action matched.
        super.didActivateTrigger(triggerType, triggerName, isActive);
    }

    /**
     * Passed to actions started from triggers and from action button widgets; it exposes the
     * feature's action list, and its lifecycle hooks do nothing.
     */
    private IVFActionCallback actionCallback = new IVFActionCallback() {
        @Override
        public List<VFBaseAction> getActionList() {
            return feature.getActions();
        }

        @Override
        public void onNextActionCalled(VFBaseAction action) {

        }

        @Override
        public void didBeginAction(VFBaseAction action) {

        }

        @Override
        public void didFinishAction(VFBaseAction action) {

        }
    };


    @Override
    public void didEnterContext(final int context_id) {
        super.didEnterContext(context_id);
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Any context other than EGO hides the gyro toggle and sends "HIDE" under key
                // vr_mode_event to every feature widget; EGO shows the toggle and sends "SHOW".
                if (context_id != P3DKContext.EGO.getCode()) {
                    toggleGyro.setVisibility(View.GONE);
                    Widgets.sendParams(feature.getWidgets(), ImmutableMap.<String, Object>builder().put("vr_mode_event", "HIDE").build());
                } else {
                    toggleGyro.setVisibility(View.VISIBLE);
                    Widgets.sendParams(feature.getWidgets(), ImmutableMap.<String, Object>builder().put("vr_mode_event", "SHOW").build());
                }
            }
        });

    }

    @Override
    public void onUnityViewCreated() {
        // The sidebar fragment must already exist in the layout under sidebar_drawer, and it gets
        // the feature before the superclass handler runs.
        sidebarFragment = (SideBarFragment) getFragmentManager().findFragmentById(R.id.sidebar_drawer);
        sidebarFragment.setFeature(feature);

        super.onUnityViewCreated();

        {
            boolean hashLogo = false;

            for (Widget widget : feature.getWidgets()) {
                if (widget instanceof LogoWidget) {
                    hashLogo = true;
                    break;
                }
            }
        }

        // hide watermark
        if (feature.getHideWatermark()) {
            findViewById(R.id.scene_watermark).setVisibility(View.GONE);
        } else {
            findViewById(R.id.scene_watermark).setVisibility(View.VISIBLE);
        }


        ((TextView) findViewById(R.id.tv_navbarText)).setText(feature.getTitle());
        ((TextView) findViewById(R.id.tv_page_title)).setText("Simple SmartVu\u2122");

        // Weights each channel by perceived brightness (0.299 red, 0.587 green, 0.114 blue) and
        // divides by 255 to get a brightness from 0 to 1.
        double r = Color.red(feature.getBackgroundColor());
        r *= 0.299;
        double g = Color.green(feature.getBackgroundColor());
        g *= 0.587;
        double b = Color.blue(feature.getBackgroundColor());
        b *= 0.114;

        double brightness = (r + g + b) / 255;
        double contrastColor = 1 - brightness;
        // Below 0.5 means brightness above 0.5, so dark text and icon are used. White gives
        // brightness 1.0 and contrast 0, hence black; pure blue gives brightness 0.114 and
        // contrast 0.886, hence white.
        if (contrastColor < 0.5) {
            ((TextView) findViewById(R.id.tv_navbarText)).setTextColor(Color.BLACK);
            DrawableCompat.setTint(((ImageButton) findViewById(R.id.openDrawer)).getDrawable(), Color.BLACK);
        } else {
            ((TextView) findViewById(R.id.tv_navbarText)).setTextColor(Color.WHITE);
            DrawableCompat.setTint(((ImageButton) findViewById(R.id.openDrawer)).getDrawable(), Color.WHITE);
        }

        // mini
        if (!feature.isEnable_lifesize()) {
            // The mini frame and the 1:1 frame below are both hidden by the same lifesize flag.
            findViewById(R.id.mini_holo_frame).setVisibility(View.GONE);
        }

        // to1
        if (!feature.isEnable_lifesize()) {
            findViewById(R.id.to1_holo_frame).setVisibility(View.GONE);
        }
        // right item
        if (feature.getNav_bar_item_right() == null || (feature.getNav_bar_item_right() != null && feature.getNav_bar_item_right().getItemType() == null)) {
            // item not displayed, remove navigation bar
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) findViewById(R.id.drawerLayout).getLayoutParams();
            layoutParams.setMargins(0, 0, 0, 0);
        }
        if (feature.getNav_bar_item_right() != null && feature.getNav_bar_item_right().getItemType() != null) {
            // Only the icon type is handled; other types leave the ib_cart button untouched.
            switch (feature.getNav_bar_item_right().getItemType()) {
                case VFNavBarItemType_Icon:
                    // 56dp in pixels, e.g. 168px at density 3.0; centerInside keeps the icon's
                    // aspect ratio inside that square.
                    int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56, getResources().getDisplayMetrics());
                    ImageButton button = ((ImageButton) findViewById(R.id.ib_cart));
                    Picasso.get().load(new File(feature.getNav_bar_item_right().getIconPath())).resize(size, size).centerInside().into(button);
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (feature.getNav_bar_item_right().getTargetType().equals("feature")) {
                                // loadFeature returning false is reported to the user with a
                                // toast.
                                if (!VFFeatureLoader.getSharedInstance().loadFeature(VFApi.getAppToken(VFStaticSetupHelper.applicationContext), feature.getNav_bar_item_right().getFeatureLinkToken(), VFSimpleSmartvuActivity.this)) {
                                    // feature not loaded
                                    Toast.makeText(v.getContext(), "Entry not linked.", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                // Any target type other than "feature" matches actions by target
                                // token rather than identifier, and runs only the first match,
                                // with no callback.
                                List<VFBaseAction> actions = feature.getActions();
                                for (VFBaseAction action : actions) {
                                    if (action.getTargetToken().equals(feature.getNav_bar_item_right().getFeatureLinkToken())) {
                                        action.callAction(VFSimpleSmartvuActivity.this, null);
                                        break;
                                    }
                                }
                            }
                        }
                    });
                    button.setVisibility(View.VISIBLE);
                    break;
            }
        }
        // widgets
        {
            Map<String, Object> params = new HashMap<>();
            // ImmutableMap rejects null values, so every string entry falls back to "" or, for the
            // title, to a title derived from the scene token.
            params = ImmutableMap.<String, Object>builder()
                    .put("title_widget_title", feature.getTitle() != null && !feature.getTitle().equals("") ? feature.getTitle() : VFPathUtil.getTitleFromItemToken(feature.getScene_token()))
                    .put("description_widget_description", feature.getDescription() != null ? feature.getDescription() : "")
                    .put("HASHTAG_WIDGET_HASHTAGS", feature.getHashtags() != null ? feature.getHashtags() : "")
                    .put("product_list_widget", new Widgets.WidgetEventListener() {
                        @Override
                        public Object onEvent(String event, Object params) {


                            return null;
                        }
                    })
                    .put("related_product_list_widget", new Widgets.WidgetEventListener() {
                        @Override
                        public Object onEvent(String event, Object params) {

                            return null;
                        }
                    })
                    .put("preview_widget_preview", feature.getPreview_image() != null ? feature.getPreview_image() : "")
                    .build();

            // An action button's click runs the first action whose identifier equals the ACTION_ID
            // in the click params; a VR mode click starts cardboard mode.
            Map<String, Widgets.WidgetOnClickListener> onClickListeners = ImmutableMap.<String, Widgets.WidgetOnClickListener>builder()
                    .put("action_button_widget", new Widgets.WidgetOnClickListener() {
                        @Override
                        public Object extendedOnClick(View widget, Widget recipient, Map<String, Object> params) {
                            for (VFBaseAction action : feature.getActions()) {
                                if (action.getIdentifier().equals(params.get("ACTION_ID"))) {
                                    action.callAction(VFSimpleSmartvuActivity.this, actionCallback);
                                    break;
                                }
                            }

                            return null;
                        }
                    })
                    .put("vr_mode_widget", new Widgets.WidgetOnClickListener() {
                        @Override
                        public Object extendedOnClick(View widget, Widget recipient, Map<String, Object> params) {
                            didPressStartCardboard();
                            return null;
                        }
                    })
                    .build();

            // Product URL widgets are inflated into the sidebar's bottomFrame and all others into
            // the overlay's widget column; all get the same params and listeners.
            for (Widget widget : feature.getWidgets()) {
                boolean hasFrame = widget instanceof ProductURLWidget;
                if (hasFrame) {
                    // Requires the sidebar fragment's view to exist by now.
                    widget.inflateLayout(this, sidebarFragment.getView().findViewById(R.id.bottomFrame));
                    widget.init(params, onClickListeners);
                } else {
                    widget.inflateLayout(this, (ViewGroup) findViewById(R.id.widgetsRootLinearLayout));
                    widget.init(params, onClickListeners);
                }
            }
        }

        DrawerLayout drawer = findViewById(R.id.drawerLayout);
        DrawerLayout.DrawerListener drawerListener = new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {

            }

            @Override
            public void onDrawerClosed(View drawerView) {

                // Each time the drawer closes, the watermark margin is recomputed.
                changeLanmerixWatermarkPosition();
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        };
        drawer.addDrawerListener(drawerListener);

        // hide the marker settings button once the overlay is laid out
        new android.os.Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs 1 ms later on the main looper, after this method returns; the id lookup is
                // checked because the button may not be present.
                if (!feature.isEnable_lifesize()) {
                    if (findViewById(R.id.ib_marker_settings) != null) {
                        findViewById(R.id.ib_marker_settings).setVisibility(View.GONE);
                    }
                }
            }
        }, 1);

        // On a phone whose recorded orientation is undefined, branding goes into the scrolling
        // frame; tablets and other orientations use the bottom frame.
        if (!feature.getHideBranding()) {
            if (!isTablet(activity) && mCurrentOrientation == Configuration.ORIENTATION_UNDEFINED) {
                inflateBranding(findViewById(R.id.srollingBrandingFrame));
            } else {
                inflateBranding(findViewById(R.id.bottomBrandingFrame));
            }
        }
        // Positions the watermark once setup is complete.
        changeLanmerixWatermarkPosition();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Each configuration change repositions the watermark and re-inflates branding: phones in
        // landscape use the scrolling frame, everything else the bottom frame.
        changeLanmerixWatermarkPosition();
        if (!feature.getHideBranding()) {
            if (!isTablet(activity) && newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                inflateBranding(findViewById(R.id.srollingBrandingFrame));
            } else {
                inflateBranding(findViewById(R.id.bottomBrandingFrame));
            }
        }
    }

    /**
     * Two steps: the bottom margin is set to 11dp at once, and 1001 ms later, if the watermark
     * overlaps the view mode container, it becomes 11dp plus that container's height. At density
     * 2.0 with a 96px container, that is 22px, then 118px.
     */
    private void changeLanmerixWatermarkPosition() {
        View viewModeContainer = findViewById(R.id.viewModeContainer);
        View sceneWatermark = findViewById(R.id.scene_watermark);

        // Get the screen's density scale
        final float scale = getResources().getDisplayMetrics().density;
        // Convert the dps to pixels, based on density scale

        RelativeLayout.LayoutParams sceneWatermarkLp = (RelativeLayout.LayoutParams) sceneWatermark.getLayoutParams();
        sceneWatermarkLp.setMargins(sceneWatermarkLp.leftMargin, sceneWatermarkLp.topMargin, sceneWatermarkLp.rightMargin, (int) (11*scale));
        sceneWatermark.setLayoutParams(sceneWatermarkLp);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The overlap check uses the positions and sizes laid out by the time the delayed
                // runnable fires.
                if (ResourceUtils.viewsOverlapping(viewModeContainer, sceneWatermark)) {
                    // move the watermark above the view mode container
                    sceneWatermarkLp.setMargins(sceneWatermarkLp.leftMargin, sceneWatermarkLp.topMargin, sceneWatermarkLp.rightMargin, (int) (11*scale+viewModeContainer.getHeight()));
                    sceneWatermark.setLayoutParams(sceneWatermarkLp);
                }
            }
        }, 1001);
    }

    @Override
    public void playerStateChanged(PLAYER_STATE oldState, PLAYER_STATE state) {
        super.playerStateChanged(oldState, state);

        ImageView logo = (ImageView) findViewById(R.id.scene_watermark);

        // In AR the watermark is always tinted white; the three virtual and ego states pick white
        // on a dark background and black otherwise; any other state keeps the current filter.
        if (state == PLAYER_STATE.VIRTUAL_MODEL_AR) {
            logo.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        }

        if (state == PLAYER_STATE.VIRTUAL_MODEL || state == PLAYER_STATE.EGO_MODE_TOUCH || state == PLAYER_STATE.EGO_MODE_GYRO) {
            if (ResourceUtils.isColorDark(feature.getBackgroundColor()))
                logo.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
            else
                logo.setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_ATOP);
        }
        // Player state changes can alter the overlay, so the watermark position is checked again.
        changeLanmerixWatermarkPosition();
    }

    @Override
    public String getScreenTitle() {
        return feature.getTitle();
    }

    @Override
    public String getAppTitle() {
        // Any exception while looking up the app yields an empty title.
        try {
            return VFAppQuery.getApp(VFApi.getAppToken(this)).getTitle();
        } catch (Exception e) {
            return "";
        }
    }

    @Override
    public String getFeatureName() {
        return "Simple SmartVu\u2122";
    }

    @Override
    public Object getFeature() {
        return feature;
    }

    /**
     * Both frames are cleared first, so branding appears only in rootView; the casts require both
     * frames to be LinearLayouts.
     */
    private void inflateBranding(ViewGroup rootView) {
        if (((LinearLayout) findViewById(R.id.bottomBrandingFrame)).getChildCount() > 0) {
            ((LinearLayout) findViewById(R.id.bottomBrandingFrame)).removeAllViews();
        }
        if (((LinearLayout) findViewById(R.id.srollingBrandingFrame)).getChildCount() > 0) {
            ((LinearLayout) findViewById(R.id.srollingBrandingFrame)).removeAllViews();
        }
        // Inflated with attach set to true, so the branding view is added to rootView immediately.
        brandingBinding = DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.simple_smartvu_branding, rootView, true);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // For request code 867, the stored shot is copied from the cache directory into the public
        // Pictures directory, then a saved message is shown, using the string key or the fallback
        // resource.
        if (requestCode == 867) {
            copyFile1(VFSimpleSmartvuActivity.this.getCacheDir().getAbsolutePath(), lastStoredShotName, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/");
            Toast.makeText(VFSimpleSmartvuActivity.this, VFStringUtil.getString(VFSimpleSmartvuActivity.this, "smartview_one_wheel_saved_to_camera_roll_success_message", R.string.aumgent_image_saved), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 复制单个文件
     *
     * @param oldPath  String 原文件所在目录
     * @param filename String 文件名
     * @param newPath  String 复制后所在目录
     */
    private void copyFile1(String oldPath, String filename, String newPath) {
        // Source and destination paths are built as directory plus filename, with no separator
        // added between them.
        try {
            int byteread = 0; // 读取的字节数
            File newDir = new File(newPath);
            // Creates the destination directory and any missing parents first.
            if (!newDir.exists()) {
                newDir.mkdirs();
            }

            InputStream inStream = new FileInputStream(oldPath+filename); // 读入原文件
            FileOutputStream fs = new FileOutputStream(newPath+filename);
            byte[] buffer = new byte[1024];
            // read returns -1 at end of stream, and only the bytes actually read are written from
            // each 1024-byte chunk.
            while ((byteread = inStream.read(buffer)) != -1) {
                fs.write(buffer, 0, byteread);
            }
            inStream.close();
            fs.flush();
            fs.close();
        } catch (Exception e) {
            // Any failure is logged and swallowed, so the caller still shows its success message.
            Log.e("tag", e.getMessage());
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // While the sidebar is open, the event is dispatched normally and touch blocking is left
        // as it is.
        if(this.isSideBarOpen())
            return super.dispatchTouchEvent(ev);
        boolean res = super.dispatchTouchEvent(ev);
        // After every dispatch with the sidebar closed, the block on player touches is cleared.
        this.setBlockUnityTouches(false);
        return res;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
