/*
 * Holds the app's style as static, process-wide state: four colours parsed from hex defaults, plus
 * screen orientation, tablet screen orientation and status bar mode. Each setter stores its value
 * and then recomputes appstyle_overwritten. The flag is true whenever any of the seven values
 * differs from its default, so a value set back to its default clears the flag again. resetStyle
 * restores every default at once and clears the flag, and the getters return the current values.
 */
package com.lanmerix.appstyle_feature;

import android.graphics.Color;

public class VFAppStyle {
    /**
     * Background and foreground share the same default colour string.
     */
    public final static String BACKGROUND_COLOR = "#424952";
    public final static String TEXT_COLOR = "#ffffff";
    public final static String FOREGROUND_COLOR = "#424952";
    public final static String TINT_COLOR = "#ffffff";


    /**
     * Each colour is parsed once when the class initialises; parseColor turns a six-digit
     * "#rrggbb" into an int with full alpha.
     */
    private static int background_color = Color.parseColor(BACKGROUND_COLOR);
    private static int text_color = Color.parseColor(TEXT_COLOR);
    private static int foreground_color = Color.parseColor(FOREGROUND_COLOR);
    private static int tint_color = Color.parseColor(TINT_COLOR);

    /**
     * Starts false, matching the initial defaults; only checkAppStyleOverwritten and resetStyle
     * change it.
     */
    private static boolean appstyle_overwritten;

    /**
     * ORIENTATION_DEAULT is declared further down, but as a constant String it is inlined, so
     * these fields start as "app_default" and not null.
     */
    private static String screen_orientation = VFAppStyle.ORIENTATION_DEAULT;
    private static String tablet_screen_orientation = VFAppStyle.ORIENTATION_DEAULT;
    private static String statusbar_visibility = VFAppStyle.STATUSBAR_DEFAULT;

    /**
     * Values accepted by the orientation setters; only "app_default" counts as unchanged in
     * checkAppStyleOverwritten.
     */
    public final static String ORIENTATION_AUTO = "auto";
    public final static String ORIENTATION_DEAULT = "app_default";
    public final static String ORIENTATION_LANDSCAPE = "force_landscape";
    public final static String ORIENTATION_PORTRAIT = "force_portrait";

    public final static String STATUSBAR_DEFAULT = "app_default";
    public final static String STATUSBAR_VISIBLE_LIGHT = "force_visible_light";
    public final static String STATUSBAR_VISIBLE_DARK = "force_visible_dark";
    public final static String STATUSBAR_HIDDEN = "force_hidden";

    /**
     * Restores all seven defaults and clears the flag directly, without going through
     * checkAppStyleOverwritten.
     */
    public static void resetStyle(){
        background_color = Color.parseColor(BACKGROUND_COLOR);
        text_color = Color.parseColor(TEXT_COLOR);
        foreground_color = Color.parseColor(FOREGROUND_COLOR);
        tint_color = Color.parseColor(TINT_COLOR);

        screen_orientation = ORIENTATION_DEAULT;
        tablet_screen_orientation = ORIENTATION_DEAULT;
        statusbar_visibility = STATUSBAR_DEFAULT;

        appstyle_overwritten = false;
    }

    public static int getBackgroundColor() {
        return background_color;
    }

    public static int getTextColor() {
        return text_color;
    }

    public static int getForegroundColor() {
        return foreground_color;
    }

    public static int getTintColor() {
        return tint_color;
    }

    public static void setBackground_color(int background_color) {
        VFAppStyle.background_color = background_color;
        checkAppStyleOverwritten();
    }

    public static void setText_color(int text_color) {
        VFAppStyle.text_color = text_color;
        checkAppStyleOverwritten();
    }

    public static void setForeground_color(int foreground_color) {
        VFAppStyle.foreground_color = foreground_color;
        checkAppStyleOverwritten();
    }

    public static void setTint_color(int tint_color) {
        VFAppStyle.tint_color = tint_color;
        checkAppStyleOverwritten();
    }

    public static String getScreen_orientation() {
        return screen_orientation;
    }

    public static void setScreen_orientation(String screen_orientation) {
        VFAppStyle.screen_orientation = screen_orientation;
        checkAppStyleOverwritten();
    }

    public static String getStatusbar_visibility() {
        return statusbar_visibility;
    }

    public static void setStatusbar_visibility(String statusbar_visibility) {
        VFAppStyle.statusbar_visibility = statusbar_visibility;
        checkAppStyleOverwritten();
    }

    public static String getTablet_screen_orientation() {
        return tablet_screen_orientation;
    }

    public static void setTablet_screen_orientation(String tablet_screen_orientation) {
        VFAppStyle.tablet_screen_orientation = tablet_screen_orientation;
        checkAppStyleOverwritten();
    }

    public static boolean getApp_style_overwritten() {
        return appstyle_overwritten;
    }

    private static void checkAppStyleOverwritten(){
        // Colours are compared as ints, so setTint_color(Color.WHITE) gives 0xFFFFFFFF, which
        // equals parseColor("#ffffff"), and leaves the flag false. The strings are compared with
        // the constant first, so a null orientation or status bar value counts as overwritten
        // rather than throwing.
        if(background_color == Color.parseColor(BACKGROUND_COLOR) &&
                text_color == Color.parseColor(TEXT_COLOR) &&
                foreground_color == Color.parseColor(FOREGROUND_COLOR) &&
                tint_color == Color.parseColor(TINT_COLOR) &&
                ORIENTATION_DEAULT.equals(screen_orientation) &&
                ORIENTATION_DEAULT.equals(tablet_screen_orientation) &&
                STATUSBAR_DEFAULT.equals(statusbar_visibility)) appstyle_overwritten = false;
        else appstyle_overwritten = true;
    }
}
