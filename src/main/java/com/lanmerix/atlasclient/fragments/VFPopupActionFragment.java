/*
 * Shows a popup described by a VFPopupAction parcelable from the fragment arguments: a title, a
 * preview image from a local file, and one button. The button reports the action's id through the
 * callback given to setCallback. onCreateView looks up the views and calls setupFragment.
 * setupFragment shows a spinner, sizes the content box for the current orientation, then fills the
 * views and loads the image with Picasso.
 */
package com.lanmerix.atlasclient.fragments;

import android.app.Fragment;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.lanmerix.appstyle_feature.VFAppStyle;
import com.lanmerix.atlasclient.VFStaticSetupHelper;
import com.lanmerix.atlasclient.model.actions.VFPopupAction;
import com.lanmerix.codebase.R;

import java.io.File;

public class VFPopupActionFragment extends Fragment {

    /**
     * Argument key under which setupFragment reads the VFPopupAction parcelable.
     */
    public static final String CONFIG_OBJECT_EXTRA = "CONFIG_OBJECT_EXTRA";

    private VFPopupAction mPopupAction;
    /**
     * Read only in the button's click handler, so it must be set before the button is pressed.
     */
    private VFPopupActionCallback callback;

    TextView titleTextView;
    ImageView imageView;
    Button actionButton;
    ProgressBar progressBar;
    FrameLayout rootFrameLayout;
    LinearLayout contentLinearLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_popup_action, container, false);

        titleTextView = view.findViewById(R.id.titleTextView);
        imageView = view.findViewById(R.id.imageView);
        actionButton = view.findViewById(R.id.actionButton);
        progressBar = view.findViewById(R.id.progressBar);
        rootFrameLayout = view.findViewById(R.id.rootFrameLayout);
        contentLinearLayout = view.findViewById(R.id.contentLinearLayout);


        setupFragment();
        return view;
    }

    protected void setupFragment() {
        // The spinner's indeterminate drawable is multiplied by the app's tint colour.
        progressBar.getIndeterminateDrawable().setColorFilter(VFAppStyle.getTintColor(), android.graphics.PorterDuff.Mode.MULTIPLY);
        progressBar.setVisibility(View.VISIBLE);
        progressBar.animate();

        // The content stays hidden, leaving only the spinner, when the fragment has no arguments.
        contentLinearLayout.setVisibility(View.GONE);

        // Returning true consumes every touch on the root, so touches are not passed on past the
        // popup.
        rootFrameLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });

        // The orientation comes from the application context's current configuration;
        // updateScreenOrientation can also be called from outside with a new value.
        updateScreenOrientation(VFStaticSetupHelper.applicationContext.getResources().getConfiguration().orientation);

        Bundle bundle = getArguments();
        if (bundle != null) {
            // The bundle must hold a VFPopupAction under CONFIG_OBJECT_EXTRA, because its getters
            // are called without a check.
            mPopupAction = bundle.getParcelable(CONFIG_OBJECT_EXTRA);
            titleTextView.setText(mPopupAction.getPopupTitle());
            actionButton.setText(mPopupAction.getButtonTitle());
            actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    callback.didPressButtonWithActionId(mPopupAction.getButtonAction());
                }
            });
            String previewPath = mPopupAction.getPreviewFilePath();
            File imgFile = new File(previewPath);
            // The content is shown before the image loads. Picasso's callback keeps it visible on
            // success, or hides the whole content box, title and button included, if the file
            // fails to load.
            progressBar.setVisibility(View.GONE);
            contentLinearLayout.setVisibility(View.VISIBLE);

            Picasso.get().load(imgFile).into(imageView, new Callback() {
                @Override
                public void onSuccess() {
                    progressBar.setVisibility(View.GONE);
                    contentLinearLayout.setVisibility(View.VISIBLE);
                }

                @Override
                public void onError(Exception e) {
                    progressBar.setVisibility(View.GONE);
                    contentLinearLayout.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * In portrait the content box takes 80% of the display width and 60% of its height; otherwise
     * it takes 50% and 90%. It is centred with equal margins. For example, a 1080 x 1920 portrait
     * display gives a box of 864 x 1152, with 108 px side margins and 384 px top and bottom
     * margins.
     */
    public void updateScreenOrientation(int orientation) {
        WindowManager wm = (WindowManager) VFStaticSetupHelper.applicationContext.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int _ScreenWidth = size.x;
        int _ScreenHeight = size.y;

        float contentWidthRatio = 0;
        float containerHeightRatio = 0;

        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            contentWidthRatio = 0.8f;
            containerHeightRatio = 0.6f;
        } else {
            contentWidthRatio = 0.5f;
            containerHeightRatio = 0.9f;
        }

        // The float products are truncated by the int cast, and an odd leftover space loses a
        // pixel in the integer halving of the margins.
        int scaledWidth = (int) (_ScreenWidth * contentWidthRatio);
        int scaledHeight = (int) (_ScreenHeight * containerHeightRatio);

        int leftRightMargin = (_ScreenWidth - scaledWidth) / 2;
        int topBottomMargin = (_ScreenHeight - scaledHeight) / 2;

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                scaledWidth,
                scaledHeight);
        layoutParams.setMargins(leftRightMargin, topBottomMargin, leftRightMargin, topBottomMargin);
        // These params replace whatever layout params the content box had, so the computed size
        // and margins take effect.
        contentLinearLayout.setLayoutParams(layoutParams);
    }

    public void setCallback(VFPopupActionCallback callback) {
        this.callback = callback;
    }
}
