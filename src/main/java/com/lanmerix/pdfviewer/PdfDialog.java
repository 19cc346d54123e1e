/*
 * Shows a PDF file inside a full-size PopupActionDialogFragment whose content sits in a bottom
 * sheet, with an optional title and an optional action button. The setup callback passed to the
 * fragment stretches the card and containers to fill, installs a bottom-sheet behavior that
 * dismisses the fragment when the sheet is hidden or collapsed, wires the close button, and loads
 * the PDF. The static dialog field is shared with dismissDialog: it is set inside the setup
 * callback and cleared by a fragment lifecycle callback once the fragment is destroyed. Each call
 * creates and shows a new fragment, and the field then refers to the latest one.
 */
package com.lanmerix.pdfviewer;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.github.barteksc.pdfviewer.VFPDFView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.button.MaterialButton;
import com.lanmerix.appstyle_feature.VFAppStyle;
import com.lanmerix.atlasclient.model.actions.PopupActionDialogFragment;
import com.lanmerix.codebase.R;

import java.io.File;

public class PdfDialog{

    /**
     * The Dialog of the most recently shown popup, or null once that fragment has been destroyed.
     */
    private static Dialog dialog;

    /**
     * Does nothing when no popup is open or its fragment is already destroyed.
     */
    public static void dismissDialog(){
        if(dialog != null){
            dialog.dismiss();
        }
    }

    /**
     * A null or empty title hides the top container, a null listener hides the action button, and
     * buttonLabel is used only when a listener is given.
     */
    public static void showPdfDialog(final Context context, String pdfPath_, String title, String buttonLabel, View.OnClickListener onClickListener) {

        // Inflated without a parent and added to the fragment's view group later, inside the setup
        // callback.
        View view = LayoutInflater.from(context).inflate(R.layout.pdf_dialog, null);


        FragmentManager fragmentManager = null;
        if(context instanceof AppCompatActivity){
            fragmentManager = ((AppCompatActivity) context).getSupportFragmentManager();
        }
        FragmentTransaction ft = fragmentManager != null ? fragmentManager.beginTransaction() : null;

        // A one-element array lets the lambda and the callbacks reach the fragment built in this
        // same statement, since a captured local must be effectively final and cannot be read in
        // its own initializer.
        final PopupActionDialogFragment[] frag = new PopupActionDialogFragment[1];
        frag[0] = new PopupActionDialogFragment((binding, viewGroup) -> {
            ViewGroup.LayoutParams layoutParams = binding.cardContainer.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            binding.cardContainer.setLayoutParams(layoutParams);

            ViewGroup.LayoutParams contentContainerParams = binding.contentContainer.getLayoutParams();
            contentContainerParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            contentContainerParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            binding.contentContainer.setLayoutParams(contentContainerParams);

            ViewGroup.LayoutParams linearLayoutParams = binding.linearLayoutCompat.getLayoutParams();
            linearLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            linearLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            binding.linearLayoutCompat.setLayoutParams(linearLayoutParams);
            binding.cardContainer.setContentPadding(0,0,0,0);
            // The dp values become pixels at the screen density, so at density 2.0 the side
            // padding is 24 px and the vertical padding 16 px; the cast drops any fraction.
            int paddingBetweenPdf = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics());
            int paddingTop = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 8, context.getResources().getDisplayMetrics());
            binding.topContainer.setPadding(paddingBetweenPdf,paddingTop,paddingBetweenPdf,paddingTop);

            CoordinatorLayout.LayoutParams bottomSheetParams = (CoordinatorLayout.LayoutParams) binding.bottomSheetContainer.getLayoutParams();
            BottomSheetBehavior bottomSheetBehavior = new BottomSheetBehavior() {
                @Override
                public boolean onInterceptTouchEvent(CoordinatorLayout parent, View child, MotionEvent event) {
                    // Never intercept touches, so they reach the PDF view.
                    return false;
                }
            };
            bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                @Override
                public void onStateChanged(@NonNull View view, int i) {
                    // Dragging the sheet down to hidden or collapsed closes the whole popup.
                    if (i == BottomSheetBehavior.STATE_HIDDEN || i == BottomSheetBehavior.STATE_COLLAPSED) {
                        frag[0].dismiss();
                    }
                }

                @Override
                public void onSlide(@NonNull View view, float v) {
                }
            });
            bottomSheetParams.setBehavior(bottomSheetBehavior);
            binding.bottomSheetContainer.setLayoutParams(bottomSheetParams);
            // The sheet starts expanded, so any later move to collapsed or hidden passes through
            // the callback above.
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);

            binding.closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Collapsing lets the sheet animate down, and the dismiss is posted 250 ms
                    // later on the current thread's looper; the state callback may also dismiss
                    // once the sheet reaches collapsed.
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                    new Handler().postDelayed(()-> {
                        frag[0].dismiss();
                    },250);
                }
            });

            viewGroup.addView(view);
            // The shared field is only set once this setup callback has run, so dismissDialog does
            // nothing before then.
            dialog = frag[0].getDialog();
            if(title != null && !title.equals("")) {
                frag[0].setTitle(title);
            }else{
                frag[0].showTopContainer(false);
            }
            // Without a listener the button is hidden; otherwise its text and icon take the app
            // tint color and the label and listener are applied.
            if(onClickListener == null){
                view.findViewById(R.id.actionButton).setVisibility(View.GONE);
            }else{
                ((MaterialButton) view.findViewById(R.id.actionButton)).setTextColor(VFAppStyle.getTintColor());
                ((MaterialButton) view.findViewById(R.id.actionButton)).setIconTint(ColorStateList.valueOf(VFAppStyle.getTintColor()));
                ((AppCompatButton) view.findViewById(R.id.actionButton)).setText(buttonLabel);
                ((AppCompatButton) view.findViewById(R.id.actionButton)).setOnClickListener(onClickListener);
            }
            ((VFPDFView) view.findViewById(R.id.pdfView)).fromFileVf(new File(pdfPath_))
                    .swipeVertical(false).load();
        });
        // Registered non-recursively, this callback reacts only to this popup's fragment: it
        // clears the shared field and unregisters itself, so callbacks do not pile up over
        // repeated calls.
        fragmentManager.registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentDestroyed(@NonNull FragmentManager fm, @NonNull Fragment f) {
                if (f == frag[0]) {
                    dialog = null;
                    fm.unregisterFragmentLifecycleCallbacks(this);
                }
            }
        }, false);
        frag[0].show(ft, "BasePopupDialogFrag");
    }

}
