/*
 * Drives the markerless AR help overlay. It has two parts: a one-time tutorial card inflated from
 * a ViewStub, and an instruction card whose text, image and button change with the AR state. The
 * constructor inflates and rescales the tutorial, so the activity layout must already contain the
 * stub. initArTutorial fills the tutorial texts and shows the tutorial only while the "wasShown"
 * preference is false; closing it reveals the instruction card. Every instruction method first
 * clears the optional views through setAllSpecificViewGone, then sets its own text from
 * VFStringUtil. instructionsDisabled keeps the card hidden, and only the two scale warnings clear
 * that flag.
 */
package com.lanmerix.panic3dkit.hud;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.lanmerix.atlasclient.utils.ScreenScalingUtil;
import com.lanmerix.atlasclient.utils.VFStringUtil;
import com.lanmerix.codebase.R;

/**
 * This class is used for the AR Tutorial inside the AR Markerless Feature.
 * The ar tutorial dialog containes information how to use the Markerless AR feature.
 * This is just an information overlay.
 */
public class ArTutorialDialogManager {
    private Activity activity;
    /**
     * Once inflated, a ViewStub forwards setVisibility to the inflated layout, which is how the
     * tutorial is shown and hidden through this field.
     */
    public ViewStub arTutorialContainer;
    /**
     * While true, showInstructions hides the instruction card whichever value it is given;
     * showScaleToBig and showScaleToSmall reset it to false.
     */
    private boolean instructionsDisabled = false;
    private boolean isVerticalAr = false;
    private boolean isTablet;
    /**
     * Starts as SCANNING; the instruction methods and objectIsPlaced overwrite it with the latest
     * state.
     */
    private CurrentStatus currentStatus = CurrentStatus.SCANNING;

    /**
     * Constructor for the ArTutorialDialogManager
     *
     * @param activity The Activity which holds the views for tutorial and instruction.
     */
    public ArTutorialDialogManager(Activity activity) {
        // A ViewStub can be inflated only once, so the stub must still be present when this runs.
        // Scaling comes after inflation because it reads the inflated views.
        this.activity = activity;
        arTutorialContainer = activity.findViewById(R.id.ar_tutorial_container);
        arTutorialContainer.setLayoutResource(R.layout.vr_tutorial_ux);
        arTutorialContainer.inflate();

        scaleArTutorial();
    }

    /**
     * Disables Ar Instructions
     *
     * @param instructionsDisabled true disables the tutorial.
     */
    public void setInstructionsDisabled(boolean instructionsDisabled) {
        this.instructionsDisabled = instructionsDisabled;
        // Only disabling acts at once; enabling again does not show the card, so a later
        // showInstructions(true) is needed for that.
        if (instructionsDisabled) {
            showInstructions(false);
        }
    }

    /**
     * Prepares the ar tutorial based on the ar project type.
     *
     * @param isWallmount
     */
    public void initArTutorial(boolean isWallmount) {
        // The flag picks the first tutorial entry's text and is kept for the scan text. The
        // tutorial appears only while no earlier call has stored wasShown, because showArTutorial
        // saves it.
        this.isVerticalAr = isWallmount;
        setArTutorialEntryTexts(isWallmount);
        if (getTutorialWasShown()) {
            hideArTutorial();
        } else {
            showArTutorial();
        }
    }

    public void setVerticalAr(boolean verticalAr) {
        this.isVerticalAr = verticalAr;
        // Passing false only records the mode; the scan image keeps whatever resource it already
        // has.
        if (verticalAr) {
            ImageView scanImageView = activity.findViewById(R.id.p3d_scan_instruction_image);
            scanImageView.setImageResource(R.drawable.img_arkit_instruction_scan_wallmount);
        }
    }

    public void isTablet(boolean isTablet) {
        this.isTablet = isTablet;
    }

    /**
     * Hides or Shows the instructions.
     *
     * @param toggle
     */
    public void showInstructions(boolean toggle) {
        // When instructions are disabled, the card is hidden for both toggle values, and the
        // optional views are left as they are; only toggle false with instructions enabled also
        // clears them.
        if (!instructionsDisabled) {
            if (toggle) {
                activity.findViewById(R.id.p3d_instruction_container).setVisibility(View.VISIBLE);
            } else {
                activity.findViewById(R.id.p3d_instruction_container).setVisibility(View.GONE);
                setAllSpecificViewGone();
            }
        } else {
            activity.findViewById(R.id.p3d_instruction_container).setVisibility(View.GONE);
        }
    }

    /**
     * Set this Hint
     */
    public void showPlaceInstruction() {
        // Leaves only the card image visible and switches the text to the place-object hint.
        setAllSpecificViewGone();
        activity.findViewById(R.id.p3d_instruction_card_image).setVisibility(View.VISIBLE);
        currentStatus = CurrentStatus.PLACING;
        TextView instructionText = activity.findViewById(R.id.p3d_instruction_text);
        instructionText.setText(VFStringUtil.getString(activity.getApplicationContext(), "arkit_instruction_place_object", R.string.arkit_instruction_place_object));
    }

    /**
     * Set this Hint
     */
    public void showScanInstruction() {
        // The text follows isVerticalAr, which initArTutorial or setVerticalAr must set
        // beforehand; the default is floor mode.
        setAllSpecificViewGone();
        currentStatus = CurrentStatus.SCANNING;
        activity.findViewById(R.id.p3d_scan_instruction_image).setVisibility(View.VISIBLE);
        if (isVerticalAr) {
            TextView instructionText = activity.findViewById(R.id.p3d_instruction_text);
            instructionText.setText(VFStringUtil.getString(activity.getApplicationContext(), "arkit_instruction_scan_wall_mode", R.string.arkit_instruction_scan_wall_mode));
        } else {
            TextView instructionText = activity.findViewById(R.id.p3d_instruction_text);
            instructionText.setText(VFStringUtil.getString(activity.getApplicationContext(), "arkit_instruction_scan_floor_mode", R.string.arkit_instruction_scan_floor_mode));
        }

    }


    public void showToDark() {
        // These two warnings only swap the text and clear the optional views; they do not change
        // card visibility, so they are seen only if the card is already shown.
        setAllSpecificViewGone();
        currentStatus = CurrentStatus.TODARK;
        TextView instructionText = activity.findViewById(R.id.p3d_instruction_text);
        instructionText.setText(VFStringUtil.getString(activity.getApplicationContext(), "smartview_arkit_instruction_warning_not_enough_light", R.string.smartview_arkit_instruction_warning_not_enough_light));
    }


    public void showToMuchMotion() {
        setAllSpecificViewGone();
        currentStatus = CurrentStatus.TOFAST;
        TextView instructionText = activity.findViewById(R.id.p3d_instruction_text);
        instructionText.setText(VFStringUtil.getString(activity.getApplicationContext(), "smartview_arkit_instruction_warning_move_slower", R.string.smartview_arkit_instruction_warning_move_slower));
    }

    public void showScaleToBig() {
        // Clearing the flag before showInstructions(true) makes this warning appear even after
        // setInstructionsDisabled(true).
        instructionsDisabled = false;
        showInstructions(true);
        setAllSpecificViewGone();
        activity.findViewById(R.id.p3d_resize_object_button).setVisibility(View.VISIBLE);
        TextView instructionText = activity.findViewById(R.id.p3d_instruction_text);
        instructionText.setText(VFStringUtil.getString(activity.getApplicationContext(), "arkit_instruction_warning_max_scale_exceeded", R.string.arkit_instruction_warning_max_scale_exceeded));
        // The resize button is a TextView, so its label is set the same way as the instruction
        // text.
        TextView buttonText = activity.findViewById(R.id.p3d_resize_object_button);
        buttonText.setText(VFStringUtil.getString(activity.getApplicationContext(), "arkit_instruction_warning_max_scale_exceeded_action_button", R.string.arkit_instruction_warning_max_scale_exceeded_action_button));
        activity.findViewById(R.id.p3d_resize_object_button).setVisibility(View.VISIBLE);
    }


    public void showScaleToSmall() {
        // Same flow as showScaleToBig, with the minimum-scale message and button label.
        instructionsDisabled = false;
        showInstructions(true);
        setAllSpecificViewGone();
        activity.findViewById(R.id.p3d_resize_object_button).setVisibility(View.VISIBLE);
        TextView instructionText = activity.findViewById(R.id.p3d_instruction_text);
        instructionText.setText(VFStringUtil.getString(activity.getApplicationContext(), "arkit_instruction_warning_min_scale_exceeded", R.string.arkit_instruction_warning_min_scale_exceeded));
        TextView buttonText = activity.findViewById(R.id.p3d_resize_object_button);
        buttonText.setText(VFStringUtil.getString(activity.getApplicationContext(), "arkit_instruction_warning_min_scale_exceeded_action_button", R.string.arkit_instruction_warning_min_scale_exceeded_action_button));
    }


    public void showOutOfScreen() {
        // instructionsDisabled is not reset here, so this warning stays hidden while instructions
        // are disabled.
        showInstructions(true);
        setAllSpecificViewGone();
        TextView instructionText = activity.findViewById(R.id.p3d_instruction_text);
        instructionText.setText(VFStringUtil.getString(activity.getApplicationContext(), "arkit_instruction_warning_object_out_of_screen", R.string.arkit_instruction_warning_object_out_of_screen));
        activity.findViewById(R.id.p3d_out_of_screen_instruction_image).setVisibility(View.VISIBLE);
    }

    public void objectIsPlaced() {
        currentStatus = CurrentStatus.PLACED;
    }

    public void setAllSpecificViewGone() {
        // All seven instruction methods call this first, so after each one only that method's own
        // image or button remains visible.
        activity.findViewById(R.id.p3d_resize_object_button).setVisibility(View.GONE);
        activity.findViewById(R.id.p3d_instruction_card_image).setVisibility(View.GONE);
        activity.findViewById(R.id.p3d_scan_instruction_image).setVisibility(View.GONE);
        activity.findViewById(R.id.p3d_out_of_screen_instruction_image).setVisibility(View.GONE);
    }

    /**
     * Show the AR Tutorial to the User
     */
    public void showArTutorial() {
        // The flag is stored as soon as the tutorial appears, not when it is closed, so leaving
        // mid-tutorial still counts as seen. The instruction card is hidden while the tutorial is
        // up, and the close button brings it back.
        showInstructions(false);
        setWasShown(true);
        arTutorialContainer.setVisibility(View.VISIBLE);
        activity.findViewById(R.id.closeTutorialButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                arTutorialContainer.setVisibility(View.GONE);
                showInstructions(true);
            }
        });
    }

    /**
     * Did the user use the tutorial once?
     *
     * @return True if tutorial was used once.
     */
    public boolean getTutorialWasShown() {
        // Reads "wasShown" from the private "ArTutorial" preferences file; it is false until
        // setWasShown stores true, so the tutorial is shown once per app data.
        SharedPreferences preferences = activity.getSharedPreferences("ArTutorial",
                Context.MODE_PRIVATE
        );
        return preferences.getBoolean("wasShown", false);
    }

    /**
     * Sets if use Used the Tutorial once
     *
     * @param pWasShown
     */
    public void setWasShown(final boolean pWasShown) {
        SharedPreferences preferences = activity.getSharedPreferences("ArTutorial",
                Context.MODE_PRIVATE
        );
        final SharedPreferences.Editor editor = preferences.edit();
        // apply writes to disk in the background, but the in-memory preferences hold the new value
        // at once, so an immediate getTutorialWasShown already sees it.
        editor.putBoolean("wasShown", pWasShown).apply();
    }

    /**
     * Set the with of AR Tutorial
     *
     * @param tutorialWidth
     */
    public void setTutorialWidth(float tutorialWidth) {
        ViewGroup.LayoutParams params = activity.findViewById(R.id.tutorialScreen).getLayoutParams();
        // tutorialWidth is a percentage of the display width in pixels; for example, 80 on a 1080
        // px wide display gives round(1080 × 0.8) = 864 px.
        params.width = Math.round(activity.getResources().getDisplayMetrics().widthPixels * (tutorialWidth / 100f));
        activity.findViewById(R.id.tutorialScreen).setLayoutParams(params);
    }

    private void setArTutorialEntryTexts(boolean isWallMount) {
        TextView title = activity.findViewById(R.id.tutorialTitle);
        // Each text comes from VFStringUtil with a key and a string resource id. Only the first
        // entry depends on wall or floor mode, and text views 2 to 4 take entries 3, 4 and 5.
        title.setText(VFStringUtil.getString(activity.getApplicationContext(), "ar_tutorial_headline_title", R.string.ar_tutorial_title));

        if (isWallMount) {
            TextView figureText1 = activity.findViewById(R.id.tutorialText1);
            figureText1.setText(VFStringUtil.getString(activity.getApplicationContext(), "ar_tutorial_entry_1_wallmount", R.string.ar_tutorial_entry_1_wallmount));
        } else {
            TextView figureText1 = activity.findViewById(R.id.tutorialText1);
            figureText1.setText(VFStringUtil.getString(activity.getApplicationContext(), "ar_tutorial_entry_1_floor", R.string.ar_tutorial_entry_1_floor));
        }

        TextView figureText2 = activity.findViewById(R.id.tutorialText2);
        figureText2.setText(VFStringUtil.getString(activity.getApplicationContext(), "ar_tutorial_entry_3", R.string.ar_tutorial_entry_3));
        TextView figureText3 = activity.findViewById(R.id.tutorialText3);
        figureText3.setText(VFStringUtil.getString(activity.getApplicationContext(), "ar_tutorial_entry_4", R.string.ar_tutorial_entry_4));
        TextView figureText4 = activity.findViewById(R.id.tutorialText4);
        figureText4.setText(VFStringUtil.getString(activity.getApplicationContext(), "ar_tutorial_entry_5", R.string.ar_tutorial_entry_5));
    }

    /**
     * Hides the ar tutorial
     */
    public void hideArTutorial() {
        arTutorialContainer.setVisibility(View.GONE);
        // The instruction card is only shown if instructions are not disabled.
        showInstructions(true);
    }

    private enum CurrentStatus {TODARK, PLACED, TOFAST, SCANNING, PLACING}

    private void setCardViewTextMaximumWidth() {
        TextView instuctionText = activity.findViewById(R.id.p3d_instruction_text);
        // Caps the instruction text at 20 ems wide.
        instuctionText.setMaxEms(20);

    }

    /**
     * Rescales the inflated tutorial with ScreenScalingUtil: the card corner radius and title
     * size, then, inside each layoutBox child tagged "entryLayout", the icon widths, text padding,
     * height and size, and an optional border line. Views are matched by tag, so the layout tags
     * must equal these strings exactly.
     */
    private void scaleArTutorial() {
        CardView card = activity.findViewById(R.id.tutorialScreen);
        float radius = card.getRadius();
        card.setRadius(ScreenScalingUtil.scaleWidthValue(activity, radius));
        TextView titleTextView = activity.findViewById(R.id.tutorialTitle);
        float textsize = titleTextView.getTextSize();
        // getTextSize returns pixels, so the scaled size is set back in COMPLEX_UNIT_PX; the
        // one-argument setTextSize would read it as sp and scale it by density again.
        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenScalingUtil.scaleWidthValue(activity, textsize));
        LinearLayout layoutBox = activity.findViewById(R.id.layoutBox);
        for (int i = 0; i < layoutBox.getChildCount(); i++) {
            if (layoutBox.getChildAt(i).getTag() != null && layoutBox.getChildAt(i).getTag().equals("entryLayout")) {
                RelativeLayout entryLayout = (RelativeLayout) layoutBox.getChildAt(i);
                ViewGroup.LayoutParams paramsEntryLayout = entryLayout.getLayoutParams();
                entryLayout.setLayoutParams(paramsEntryLayout);
                // Each entry's first child must be a RelativeLayout holding the tagged icon and
                // text; any other type makes this cast throw.
                RelativeLayout qr_code_infoText = (RelativeLayout) entryLayout.getChildAt(0);
                for (int j = 0; j < qr_code_infoText.getChildCount(); j++) {
                    if (qr_code_infoText.getChildAt(j).getTag() != null) {
                        if (qr_code_infoText.getChildAt(j).getTag().equals("tutorialIcon")) {
                            ImageView figure_1 = (ImageView) qr_code_infoText.getChildAt(j);
                            ViewGroup.LayoutParams params = figure_1.getLayoutParams();
                            params.width = ScreenScalingUtil.scaleWidthValue(activity, params.width);
                            figure_1.setLayoutParams(params);
                        }
                        if (qr_code_infoText.getChildAt(j).getTag().equals("tutorialText")) {
                            TextView text_1 = (TextView) qr_code_infoText.getChildAt(j);
                            float paddingLeft = text_1.getPaddingStart();
                            ViewGroup.LayoutParams params = text_1.getLayoutParams();
                            // A height of zero or below (including the MATCH_PARENT and
                            // WRAP_CONTENT constants) is left as it is; only a fixed pixel height
                            // is scaled.
                            if (params.height > 0) {
                                params.height = ScreenScalingUtil.scaleHeightValue(activity, params.height);
                            }
                            // Only the start padding is kept and scaled; top, end and bottom
                            // padding are set to 0.
                            text_1.setPaddingRelative(ScreenScalingUtil.scaleWidthValue(activity, (int) paddingLeft), 0, 0, 0);
                            text_1.setLayoutParams(params);
                            text_1.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenScalingUtil.scaleWidthValue(activity, text_1.getTextSize()));
                        }
                    }
                }
                // A second child of an entry must carry a tag, because equals is called on it
                // directly. For the border line, the height is scaled by the height factor and all
                // four margins by the width factor.
                if (entryLayout.getChildCount() > 1 && entryLayout.getChildAt(1).getTag().equals("borderLine")) {
                    View borderLine = entryLayout.getChildAt(1);
                    ViewGroup.LayoutParams params = borderLine.getLayoutParams();
                    params.height = ScreenScalingUtil.scaleHeightValue(activity, params.height);
                    // The cast holds because the line's parent is the RelativeLayout entry.
                    RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) params;
                    params2.setMargins(ScreenScalingUtil.scaleWidthValue(activity, params2.leftMargin)
                            , ScreenScalingUtil.scaleWidthValue(activity, params2.topMargin)
                            , ScreenScalingUtil.scaleWidthValue(activity, params2.rightMargin)
                            , ScreenScalingUtil.scaleWidthValue(activity, params2.bottomMargin));
                    borderLine.setLayoutParams(params);
                }
            }
        }
    }
}
