/*
 * Builds a full-screen, non-cancelable welcome dialog whose texts and colors come from the
 * feature's welcome_page_extension, drawn over a screenshot of the current activity that can be
 * blurred and then lightened or darkened. A constructor inflates the layout, obtains the
 * screenshot (taking one unless a bitmap was passed in), sets it as the root background, then
 * styles the views. create() must be used to build the dialog, because the button's click handler
 * dismisses through the dialog that create() stores. Choices are kept in two SharedPreferences
 * files keyed by the feature token: create() records that the dialog was shown, and the button
 * records whether it should be shown again.
 */
package com.lanmerix.atlasclient.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LightingColorFilter;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.widget.CompoundButtonCompat;

import com.lanmerix.atlasclient.VFFeature;
import com.lanmerix.atlasclient.utils.BlurBitmapUtil;
import com.lanmerix.codebase.R;
import com.lanmerix.extension.VFExtension;
import com.lanmerix.extension.WelcomePageExtension;

public class WelcomePageDialog extends AlertDialog.Builder {

    /**
     * Set only by create(); the button handler dismisses through it, so it is null until the
     * dialog has been created.
     */
    AlertDialog dialog;
    Activity activity;
    VFFeature feature;
    View dialogView;
    WelcomePageExtension extension;
    String appToken;
    /**
     * Source image for the background: passed to the second constructor, or captured from the
     * activity's window by the first.
     */
    Bitmap activityBitmap;

    public WelcomePageDialog(Activity activity, String token, VFFeature feature) {
        super(activity, android.R.style.Theme_NoTitleBar_Fullscreen);

        this.activity = activity;
        this.feature = feature;

        // find welcomePageExtension
        for (VFExtension ext : feature.getExtensions()) {
            // The feature must carry an extension of this type, since setupBackground and
            // setupLayoutWidthDisplay read it directly; if several match, the last one in the list
            // is kept.
            if (ext.getType().equals("welcome_page_extension")) {
                this.extension = (WelcomePageExtension) ext;
            }
        }

        this.appToken = token;

        // Order matters: the view must exist before its root gets a background, and the bitmap
        // must exist before it is blurred.
        setupDialogView();
        setupActivityBitmapFromActivity();
        setupBackground();
        setView(dialogView);
        setupLayoutWidthDisplay(activity, dialogView);
    }

    public WelcomePageDialog(Activity activity, String token, VFFeature feature, Bitmap activityBitmap) {
        super(activity, android.R.style.Theme_NoTitleBar_Fullscreen);

        // blur screenshot activity

        this.activity = activity;
        this.feature = feature;
        this.activityBitmap = activityBitmap;

        // find welcomePageExtension
        for(VFExtension ext : feature.getExtensions()) {
            if(ext.getType().equals("welcome_page_extension")){
                this.extension = (WelcomePageExtension) ext;
            }
        }

        this.appToken = token;

        setupDialogView();
        // With a null bitmap no screenshot is taken and no background or filter is applied, so the
        // layout's own background stays.
        if(activityBitmap != null){
            setupActivityBitmapFromActivity();
            setupBackground();
        }
        setView(dialogView);
        setupLayoutWidthDisplay(activity, dialogView);
    }

    private void setupDialogView(){
        dialogView = LayoutInflater.from(activity).inflate(R.layout.welcome_page_dialog,null);
        Button button = dialogView.findViewById(R.id.welcomePageButton);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A checked box means the user opted out: checked stores false under the feature
                // token, unchecked stores true.
                CheckBox checkBox = dialogView.findViewById(R.id.welcomePageCheckBox);
                if (checkBox.isChecked()) {
                    WelcomePageDialog.this.setShowAgain(false);
                } else {
                    WelcomePageDialog.this.setShowAgain(true);
                }
                dialog.dismiss();
            }
        });
    }

    private void setupBackground(){

        // The two blur types use radius 20 and every other type uses radius 0, so the root always
        // gets a screenshot-based background here.
        if(extension.getBackgroundType().equals("blur_dark") || extension.getBackgroundType().equals("blur_light")){
            //blur app
            Drawable blurDrawable = this.blurActivityView(activity, 20);
            dialogView.getRootView().setBackground(blurDrawable);
        } else {
            Drawable blurDrawable = blurActivityView(activity, 0);
            dialogView.getRootView().setBackground(blurDrawable);
        }

        // Types outside these four names keep the screenshot with no filter; color_light and
        // color_dark filter the radius-0 image.
        if(extension.getBackgroundType().equals("blur_light") || extension.getBackgroundType().equals("color_light")) {
            this.setLightningFilter(dialogView.getRootView().getBackground(), "lighten");
        }
        if(extension.getBackgroundType().equals("blur_dark") || extension.getBackgroundType().equals("color_dark")) {
            this.setLightningFilter(dialogView.getRootView().getBackground(), "darken");
        }
    }

    private void  setupLayoutWidthDisplay(Context context , View view) {

        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int screenHeight,screenWidth;
        int orientation = context.getResources().getConfiguration().orientation;
        if(orientation== Configuration.ORIENTATION_PORTRAIT){
            screenHeight = displayMetrics.heightPixels;
            screenWidth = displayMetrics.widthPixels;
        } else {
            screenWidth = displayMetrics.widthPixels;
            screenHeight = displayMetrics.heightPixels;
        }

        TextView title = view.findViewById(R.id.welcomePageTitle);
        TextView text = view.findViewById(R.id.welcomePageText);
        Button button = view.findViewById(R.id.welcomePageButton);
        CheckBox checkBox = view.findViewById(R.id.welcomePageCheckBox);
        TextView checkBoxText = view.findViewById(R.id.welcomePageCheckBoxText);

        // FROM_HTML_MODE_COMPACT exists only from API 24, so older devices use the one-argument
        // fromHtml.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            title.setText(Html.fromHtml(extension.getTitleText(), Html.FROM_HTML_MODE_COMPACT));
            button.setText(Html.fromHtml(extension.getButtonText(), Html.FROM_HTML_MODE_COMPACT));
            text.setText(Html.fromHtml(extension.getMessageText(), Html.FROM_HTML_MODE_COMPACT));
        } else{
            title.setText(Html.fromHtml(extension.getTitleText()));
            button.setText(Html.fromHtml(extension.getButtonText()));
            text.setText(Html.fromHtml(extension.getMessageText()));
        }

        //set text style;
        title.setTextColor(extension.getTextColor());
        button.setTextColor(extension.getButtonTextColor());
        text.setTextColor(extension.getTextColor());
        // SRC_ATOP keeps the shape and alpha of the button's background drawable and paints it in
        // the configured color.
        button.getBackground().setColorFilter(extension.getButtonBackgroundColor(), PorterDuff.Mode.SRC_ATOP);
        checkBoxText.setTextColor(extension.getTextColor());

        // setButtonTintList on CheckBox needs API 21, so earlier versions go through
        // CompoundButtonCompat.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP){
            CompoundButtonCompat.setButtonTintList(checkBox, ColorStateList.valueOf(extension.getTextColor()));
        } else {
            checkBox.setButtonTintList(ColorStateList.valueOf(extension.getTextColor()));
        }
    }

    public void setupActivityBitmapFromActivity(){
        if(this.activityBitmap == null) {
            // A screenshot is taken only when no bitmap is set, so a bitmap passed to the
            // constructor is never replaced.
            this.activityBitmap = takeScreenshot(activity);
        }
    }

    public Drawable blurActivityView(Activity activity, int r){
        // Blurs the stored screenshot; the activity argument only supplies resources for the
        // drawable.
        Bitmap blurredBitmap = BlurBitmapUtil.blurBitmap(this.activityBitmap, r);
        Drawable drawable = new BitmapDrawable(activity.getResources(), blurredBitmap);
        return drawable;
    }

    public Drawable setLightningFilter(Drawable drawable, String type){
        switch (type) {

            case "lighten":
                // Lighten keeps each channel and adds 0x22 (34), clamped at 255: a channel of 200
                // becomes 234.
                drawable.setColorFilter(new LightingColorFilter(0xFFFFFFFF, 0x00222222));
                break;
            case "darken":
                // Darken scales each RGB channel by 0x7F/0xFF, about one half: a channel of 200
                // becomes roughly 99.
                drawable.setColorFilter(new LightingColorFilter(0xFF7F7F7F, 0));
                break;
            default:
                // Any other type only logs, and the drawable is returned unfiltered.
                Log.e("colorFilter","type not found");
        }
        return drawable;
    }

    @Override
    public AlertDialog create() {
        dialog = super.create();
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {

            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
        // Back presses and outside taps cannot close it, so only the button dismisses it.
        dialog.setCancelable(false);

        //Set current shown settings to yes
        this.setWasShownThisSession();
        return dialog;
    }

    private static Activity getActivity(View view) {
        Context context = view.getContext();
        // Walks the chain of wrapped contexts until an Activity is found, returning null when the
        // chain ends without one.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    private Bitmap takeScreenshot(Activity activity) {
        View v1 = activity.getWindow().getDecorView().getRootView();
        DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();

        // The bitmap has the display size at ARGB_8888, four bytes per pixel, so a 1080×2340
        // screen needs about 10 MB.
        Bitmap bitmap = Bitmap.createBitmap(displayMetrics.widthPixels, displayMetrics.heightPixels, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        v1.draw(canvas);

        return bitmap;
    }

    public void setShowAgain(boolean showAgain) {
        SharedPreferences sharedPreferences = activity.getSharedPreferences("ShowWelcomeScreen", Context.MODE_PRIVATE);
        // commit() writes synchronously, so the choice is stored before dismiss runs, unlike the
        // apply() in setWasShownThisSession.
        sharedPreferences.edit().putBoolean(feature.getToken(), showAgain).commit();
    }

    public void setWasShownThisSession() {
        SharedPreferences sharedPreferences = activity.getSharedPreferences("ShowWelcomeScreenWasShown", Context.MODE_PRIVATE);
        sharedPreferences.edit().putBoolean(feature.getToken(), true).apply();
    }

}
