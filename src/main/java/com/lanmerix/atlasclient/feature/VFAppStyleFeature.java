/*
 * Applies an app-wide visual theme. mapFeatureFields reads colours and the orientation and
 * status-bar settings from the feature's seed fields, and startFeature copies them into the static
 * VFAppStyle holder. Two lifecycle callback objects use this at runtime. appstyleCallbacks loads
 * the "app_theme" feature through VFFeatureLoader when an ordinary activity is created.
 * appstyleRotationStatusbarCallbacks applies the stored orientation and status-bar values to each
 * new activity through handleOrientation and handleStatusbar. The second callback reads whatever
 * VFAppStyle holds at that moment, so it only reflects a theme after startFeature has run.
 */
package com.lanmerix.atlasclient.feature;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.orhanobut.logger.Logger;
import com.lanmerix.appstyle_feature.VFAppStyle;
import com.lanmerix.atlasclient.VFApi;
import com.lanmerix.atlasclient.VFFeature;
import com.lanmerix.atlasclient.cms.VFCMSMainActivity;
import com.lanmerix.atlasclient.model.database.VFFeatureItem;
import com.lanmerix.atlasclient.model.queries.VFAppQuery;
import com.lanmerix.atlasclient.onboarding.OnboardingActivity;
import com.lanmerix.atlasclient.utils.VFDeviceUtil;
import com.lanmerix.atlasclient.utils.VFFeatureLoader;
import com.lanmerix.atlasclient.utils.VFSeedJsonParserHelper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class VFAppStyleFeature extends VFFeature {
    /**
     * Feature type string used in two places: to find the theme feature in the database and to
     * register this class with VFFeatureLoader.
     */
    public static final String FEATURE_NAME = "app_theme";
    /**
     * Intent extra key under which a launched activity may carry its VFFeature as a Parcelable.
     * The rotation callback reads it to decide whether an "app_default" orientation applies.
     */
    public static final String CONFIG_OBJECT_EXTRA = "CONFIG_OBJECT_EXTRA";
    /**
     * Colours are stored as packed ARGB ints, as produced by android.graphics.Color.
     */
    private int background_color;
    private int text_color;
    private int foreground_color;
    private int tint_color;

    /**
     * Raw setting strings such as "auto", "force_portrait", "force_hidden" or "app_default". Only
     * handleOrientation and handleStatusbar interpret them.
     */
    private String orientation;
    private String orientation_tablet;
    private String statusbar;

    /**
     * Skips the CMS main activity, onboarding, any class whose full name contains "splashscreen",
     * and activities in the preview app package. For every other activity it loads the first
     * app_theme feature for the app token, which ends in startFeature refreshing VFAppStyle.
     */
    public static Application.ActivityLifecycleCallbacks appstyleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            if(activity instanceof VFCMSMainActivity) {
                return;
            }

            if(activity instanceof OnboardingActivity) {
                return;
            }

            // The name is lower-cased before matching, so the check ignores case; a class such as
            // com.x.SplashScreenActivity is skipped.
            if(activity.getClass().getName().toLowerCase().contains("splashscreen")){
                return;
            }

            if(activity.getClass().getPackage().getName().equals("com.lanmerix.preview_app.activities")){
                return;
            }

            // When the app has no theme feature, the method returns early and VFAppStyle keeps its
            // current values.
            VFFeatureItem feature = VFAppQuery.getFirstFeatureWithType(VFApi.getAppToken(activity), FEATURE_NAME);
            if(feature == null){
                return;
            }

            String featureToken = feature.getToken();
            // A null or empty token leaves nothing to load. The class is registered before every
            // load so that the loader can map the type name to this class.
            if(featureToken != null && ! featureToken.equals("")) {
                try {
                    VFFeatureLoader.getSharedInstance().addAvailableFeature(FEATURE_NAME, VFAppStyleFeature.class);
                    VFFeatureLoader.getSharedInstance().loadFeature(VFApi.getAppToken(activity), featureToken, activity);
                }catch (IndexOutOfBoundsException ioobex){
                    // An IndexOutOfBoundsException during loading is only logged, and the activity
                    // goes on with the previous style.
                    Logger.e("Error parsing appstyle");
                }
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {

        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }
    };

    /**
     * Applies orientation and status bar to each new activity from the static VFAppStyle values,
     * so it uses whichever theme was started last.
     */
    public static Application.ActivityLifecycleCallbacks appstyleRotationStatusbarCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            // The CMS main activity is locked to the orientation it was created in: portrait stays
            // portrait, and any other value becomes landscape. The return also leaves its status
            // bar untouched.
            if(activity instanceof VFCMSMainActivity) {
                final int orientation = activity.getResources().getConfiguration().orientation;
                if(orientation == Configuration.ORIENTATION_PORTRAIT){
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }else{
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
                return;
            }

            if(activity.getClass().getPackage().getName().equals("com.lanmerix.preview_app.activities")){
                return;
            }

            if(activity instanceof OnboardingActivity) {
                return;
            }

            // Orientation is changed only for activities launched with a VFFeature in
            // CONFIG_OBJECT_EXTRA. Without the extra, only the status bar is handled.
            Parcelable p = activity.getIntent().getParcelableExtra(CONFIG_OBJECT_EXTRA);
            if(p != null) {
                final VFFeature configFeature = (VFFeature) activity.getIntent().getParcelableExtra(CONFIG_OBJECT_EXTRA);

                // Only the setting for the current device class is applied. On a tablet, the
                // tablet orientation is used when the feature's tablet value is "app_default". On
                // a phone, the phone orientation is used when the phone value is "app_default".
                // Any other value leaves the orientation request unchanged here.
                if (configFeature.getScreenOrientationTablet() != null && configFeature.getScreenOrientationTablet().equals("app_default")) {
                    if (VFDeviceUtil.isTablet()) {
                        handleOrientation(activity, VFAppStyle.getTablet_screen_orientation());
                    }
                }

                if (configFeature.getScreenOrientation() != null && configFeature.getScreenOrientation().equals("app_default")) {
                    if (!VFDeviceUtil.isTablet()) {
                        handleOrientation(activity, VFAppStyle.getScreen_orientation());
                    }
                }
            }

            // Runs for every activity that was not excluded above, whether or not it carries the
            // extra.
            handleStatusbar(activity, VFAppStyle.getStatusbar_visibility());
        }

        @Override
        public void onActivityStarted(Activity activity) {

        }

        @Override
        public void onActivityResumed(Activity activity) {

        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }
    };

    /**
     * Reads each value from index 0 of its named field group. The defaults are dark grey #424952
     * for background and foreground, white for text and tint, and "app_default" for orientation
     * and status bar.
     */
    @Override
    protected void mapFeatureFields() {
        VFSeedJsonParserHelper fieldsParser = new VFSeedJsonParserHelper(getFields());


        this.background_color = fieldsParser.getColorOrDefaultValue("app_style", 0, "background_color", Color.parseColor("#424952"), true);
        this.text_color = fieldsParser.getColorOrDefaultValue("app_style", 0, "text_color", Color.WHITE, true);
        this.foreground_color = fieldsParser.getColorOrDefaultValue("app_style", 0, "foreground_color", Color.parseColor("#424952"), true);
        this.tint_color = fieldsParser.getColorOrDefaultValue("app_style", 0, "tint_color", Color.WHITE, true);

        this.orientation = fieldsParser.getStringOrDefaultValue("screen_orientation",0, "value", "app_default", true);
        this.statusbar = fieldsParser.getStringOrDefaultValue("status_bar",0, "value", "app_default", true);
        // The tablet orientation defaults to the phone orientation read just above, so this line
        // must stay after it. For example, screen_orientation "force_landscape" with no tablet
        // entry gives "force_landscape" for both.
        this.orientation_tablet = fieldsParser.getStringOrDefaultValue("tablet_screen_orientation",0, "value", this.orientation, true);

    }

    /**
     * Publishes the mapped values into the static VFAppStyle holder and does not use the activity
     * argument. Activities created afterwards see the new values through the rotation and
     * status-bar callback.
     */
    @Override
    public void startFeature(Activity activity) {

        VFAppStyle.resetStyle();

        VFAppStyle.setBackground_color(this.background_color);
        VFAppStyle.setText_color(this.text_color);
        VFAppStyle.setForeground_color(this.foreground_color);
        VFAppStyle.setTint_color(this.tint_color);

        VFAppStyle.setScreen_orientation(this.orientation);
        VFAppStyle.setTablet_screen_orientation(this.orientation_tablet);
        VFAppStyle.setStatusbar_visibility(this.statusbar);


    }

    /**
     * Ignores the transition flag and does the same as the single-argument start.
     */
    @Override
    public void startFeature(Activity activity, boolean startWithTransition) {
        this.startFeature(activity);
    }


    public int getBackground_color() {
        return background_color;
    }

    public int getText_color() {
        return text_color;
    }

    public int getForeground_color() {
        return foreground_color;
    }

    public int getTint_color() {
        return tint_color;
    }

    public void setBackground_color(int background_color) {
        this.background_color = background_color;
    }

    public void setText_color(int text_color) {
        this.text_color = text_color;
    }

    public void setForeground_color(int foreground_color) {
        this.foreground_color = foreground_color;
    }

    public void setTint_color(int tint_color) {
        this.tint_color = tint_color;
    }


    public String getOrientation() {
        return orientation;
    }

    public void setOrientation(String orientation) {
        this.orientation = orientation;
    }

    public String getOrientation_tablet() {
        return orientation_tablet;
    }

    public void setOrientation_tablet(String orientation_tablet) {
        this.orientation_tablet = orientation_tablet;
    }

    public String getStatusbar() {
        return statusbar;
    }

    public void setStatusbar(String statusbar) {
        this.statusbar = statusbar;
    }

    /**
     * Excluded activities keep their own status bar: the CMS main activity, onboarding, and
     * classes whose simple name contains one of the five listed fragments. For all others, val
     * picks the mode. "force_hidden", "app_default" and any unlisted string set FLAG_FULLSCREEN.
     * The two "force_visible" values clear fullscreen and colour the bar.
     */
    public static void handleStatusbar(Activity activity, String val){
        if(activity instanceof VFCMSMainActivity) {
            return;
        }

        if(activity instanceof OnboardingActivity) {
            return;
        }

        if(activity.getClass().getSimpleName().contains("ViewerMainActivity")){
            return;
        }

        if(activity.getClass().getSimpleName().contains("LandingPageActivity")){
            return;
        }

        if(activity.getClass().getSimpleName().contains("QRCodeScannerActivity")){
            return;

        }

        if(activity.getClass().getSimpleName().contains("SharedItemsListActivity")) {
            return;
        }

        if(activity.getClass().getSimpleName().contains("P3DKStandardActivity")) {
            return;
        }

        // Clearing only the light-status-bar bit keeps the other system UI flags. It also resets
        // any dark-icon state before a mode is chosen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = activity.getWindow().getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        switch(val){
            case "force_hidden":
                activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
                break;
            // Shows the bar with a black background and the light icons left by the clearing
            // above. Below API 21, only fullscreen is cleared.
            case "force_visible_light":
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Window w = activity.getWindow();
                    w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                    w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    w.setStatusBarColor(Color.BLACK);
                }
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                break;
            // Shows the bar with a white background and dark icons on API 23 and above. On API 21
            // and 22 there are no dark icons, so a light grey background is used with light icons.
            case "force_visible_dark": {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Window w = activity.getWindow();
                    w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                    w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        View decor = activity.getWindow().getDecorView();
                        w.setStatusBarColor(Color.WHITE);
                        // Replaces the whole system UI visibility with the light-status-bar flag
                        // alone, rather than adding it to the existing flags.
                        decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                    }else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        w.setStatusBarColor(Color.LTGRAY);
                    }
                }
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                break;
            }
            // Unlisted strings share the hidden mode with "app_default", so the default theme runs
            // full screen.
            case "app_default":
            default:{
                activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
                break;
            }
        }
    }

    /**
     * The CMS main activity is forced to portrait whatever val is. Onboarding and the same name
     * fragments as handleStatusbar, except P3DKStandardActivity, are skipped. Other activities get
     * val mapped to a requested orientation. Instances of P3DKStandardActivity are instead driven
     * through their requestPreferredOrientation(String) method by reflection.
     */
    public static void handleOrientation(Activity activity, String val){

        if(activity instanceof VFCMSMainActivity) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return;
        }

        if(activity.getClass().getSimpleName().contains("ViewerMainActivity")){
            return;
        }

        if(activity.getClass().getSimpleName().contains("LandingPageActivity")){
            return;
        }

        if(activity.getClass().getSimpleName().contains("QRCodeScannerActivity")){
            return;

        }

        if(activity.getClass().getSimpleName().contains("SharedItemsListActivity")) {
            return;
        }

        if(activity instanceof OnboardingActivity) {
            return;
        }


        boolean isPanicActivity = false;

        Class<?> panicActivityClass = null;
        try {
            // Because the class is looked up by name, this runs whether or not the class is on the
            // classpath. If it is absent, isPanicActivity stays false and every activity takes the
            // normal path.
            panicActivityClass = Class.forName("com.lanmerix.panic3dkit.P3DKStandardActivity");
            isPanicActivity = panicActivityClass.isInstance(activity);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }



        try {
            if (!isPanicActivity) {

                // "auto" maps to SCREEN_ORIENTATION_USER, which follows the sensor within the
                // user's rotation setting. "app_default" and unlisted values give landscape on
                // tablets and portrait on phones.
                switch (val) {
                    case "auto":
                        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
                        break;
                    case "force_portrait":
                        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        break;
                    case "force_landscape":
                        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        break;
                    case "app_default":
                    default:
                        if(VFDeviceUtil.isTablet()){
                            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        }else{
                            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        }
                        break;
                }
            } else {
                // Looks up a public method requestPreferredOrientation taking one String. If it is
                // not found, the orientation is left unchanged.
                Method m = null;
                try {
                    m = panicActivityClass.getMethod("requestPreferredOrientation", String.class);
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                }


                if(m == null){
                    return;
                }

                try {
                    // Translates to the activity's own names. "app_default" and unlisted values
                    // make no call, so that activity keeps its orientation.
                    switch (val) {
                        case "auto":
                            m.invoke(activity, "AutoRotation");
                            break;
                        case "force_portrait":
                            m.invoke(activity, "Portrait");
                            break;
                        case "force_landscape":
                            m.invoke(activity, "LandscapeLeft");
                            break;
                        case "app_default":
                        default:
                            break;
                    }
                } catch (IllegalAccessException | InvocationTargetException e) {
                    e.printStackTrace();
                }
            }
        }catch(Exception ex) {
        }

    }


    /** Implement Parcelable **/


    public static final Creator<VFAppStyleFeature> CREATOR = new Creator<VFAppStyleFeature>() {
        @Override
        public VFAppStyleFeature createFromParcel(Parcel in) {
            return new VFAppStyleFeature(in);
        }

        @Override
        public VFAppStyleFeature[] newArray(int size) {
            return new VFAppStyleFeature[size];
        }
    };

    public VFAppStyleFeature() {
        super();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the base feature first, then the four colours and the three strings. The Parcel
     * constructor must read them in exactly this order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(background_color);
        dest.writeInt(text_color);
        dest.writeInt(foreground_color);
        dest.writeInt(tint_color);
        dest.writeString(orientation);
        dest.writeString(orientation_tablet);
        dest.writeString(statusbar);
    }

    /**
     * Reads fields in the order writeToParcel wrote them, after the base class has read its own
     * part.
     */
    protected VFAppStyleFeature(Parcel in) {
        super(in);
        background_color = in.readInt();
        text_color = in.readInt();
        foreground_color = in.readInt();
        tint_color = in.readInt();
        orientation = in.readString();
        orientation_tablet = in.readString();
        statusbar = in.readString();
    }
}
