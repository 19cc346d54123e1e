/*
 * Lazily created process-wide manager that collects license notices, shows them in a
 * LicensesDialog and opens the about screen. Notices added through addNotice accumulate in one
 * Notices object, so each dialog lists everything added so far. wrapAboutTheAppButton builds a
 * wrapper holding a caller's layout plus a corner button that opens the about screen.
 */
package com.lanmerix.license_manager;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import de.psdev.licensesdialog.LicensesDialog;
import de.psdev.licensesdialog.model.Notice;
import de.psdev.licensesdialog.model.Notices;

public class VFLicenseManager {
    private static VFLicenseManager licenseManager = null;

    public static VFLicenseManager getLicenseManager(){
        if(licenseManager == null) {
            // The second null check inside the lock stops two threads that both saw null from
            // creating two instances.
            synchronized (VFLicenseManager.class){
                if (licenseManager == null) {
                    licenseManager = new VFLicenseManager();
                }
            }
        }
        return licenseManager;
    }


    private Notices notices = new Notices();

    public void addNotice(Notice notice) {
        notices.addNotice(notice);
    }

    public void showLicenseDialog(Context context) {
        LicensesDialog licensesDialog = new LicensesDialog.Builder(context).setNotices(notices).build();
        licensesDialog.showAppCompat();
    }

    public void showAboutScreen(Context context) {
        AboutActivity_.intent(context).start();
    }

    public enum LOCATION {
        TOP_LEFT,
        BOTTOM_LEFT,
        TOP_RIGHT,
        BOTTOM_RIGHT
    }

    /**
     * The button is placed by gravity in the chosen corner; its params are cast to
     * FrameLayout.LayoutParams, so the wrapper must keep it inside a FrameLayout.
     */
    public static View wrapAboutTheAppButton(int layout, final Context context, LOCATION location){
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layoutView = inflater.inflate(R.layout.about_wrapping_layout, null);
        View aboutButton = layoutView.findViewById(R.id.about_overlay_button);
        ViewGroup contentLayout = layoutView.findViewById(R.id.about_overlay_content);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) aboutButton.getLayoutParams();
        switch (location){
            case TOP_LEFT:
                layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
                break;
            case TOP_RIGHT:
                layoutParams.gravity = Gravity.TOP | Gravity.RIGHT;
                break;
            case BOTTOM_LEFT:
                layoutParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
                break;
            case BOTTOM_RIGHT:
                layoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
                break;
            default:
                break;
        }
        aboutButton.setLayoutParams(layoutParams);
        aboutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VFLicenseManager.getLicenseManager().showAboutScreen(context);
            }
        });
        // With a non-null root the caller's layout is inflated straight into the content
        // container, so the wrapper returned below already contains it.
        inflater.inflate(layout, contentLayout);
        return layoutView;

    }

}
