/*
 * Fills an about screen with build, package, URL scheme, store link, content source and mode,
 * content revision, client version, language and 3D runtime details, and offers a static content
 * update check that other screens can also call. onCreate inflates the data binding first and only
 * then calls setup, because setup writes through that binding. updateDist shows a spinner dialog
 * and asks the distribution service for new content. Its result callback then either closes the
 * spinner or prompts the user to open VFCMSUpdaterActivity. A lifecycle callback and the
 * one-element array currentActivity share the most recently resumed activity, which the prompt
 * uses when the passed activity cannot show it.
 */
package com.lanmerix.atlasclient.cms;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.orhanobut.logger.Logger;
import com.lanmerix.atlasclient.VFApi;
import com.lanmerix.atlasclient.VFEasyAtlas;
import com.lanmerix.atlasclient.model.database.VFApp;
import com.lanmerix.atlasclient.model.queries.VFAppQuery;
import com.lanmerix.codebase.R;
import com.lanmerix.codebase.databinding.ActivityAboutAppBinding;
import com.lanmerix.license_manager.VFLicenseManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class VFAboutActivity extends AppCompatActivity {

    /**
     * Assigned in onCreate before setup runs; every view lookup in setup goes through it.
     */
    ActivityAboutAppBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // DataBindingUtil inflates the layout, attaches it as the content view and returns the
        // generated binding class in one call.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_about_app);

        // Window.setStatusBarColor exists only from Lollipop, so older devices keep the theme's
        // status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(Color.BLACK);
        }

        setup();
    }

    /**
     * Called from the update row of this screen and passed any Activity; it registers an
     * application-wide lifecycle callback that lives as long as the spinner dialog, then starts
     * the content check.
     */
    public static void updateDist(Activity activity) {
        // A one-element array lets the anonymous callback and the lambdas below reassign the
        // shared reference, which a captured local variable cannot be.
        final Activity[] currentActivity = {activity};
        final Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Each resumed activity replaces the stored one, so the fallback prompt targets
                // whichever screen resumed most recently.
                currentActivity[0] = activity;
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
        ((Application)activity.getApplicationContext()).registerActivityLifecycleCallbacks(lifecycleCallbacks);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.Theme_AppCompat_Light_Dialog);
        FrameLayout frameLayout = new FrameLayout(activity);
        ProgressBar child = new ProgressBar(activity);
        frameLayout.addView(child);
        // The cast holds because addView without explicit params gives the child default params
        // generated by the FrameLayout.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) child.getLayoutParams();
        // Converts 12dp to pixels for the current screen; at a density of 2.0 this gives 24px on
        // every side.
        int dpToPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12.0f, activity.getResources().getDisplayMetrics());
        lp.setMargins(dpToPx, dpToPx, dpToPx, dpToPx);
        // MULTIPLY with black turns the spinner's drawable black against the light dialog theme.
        child.getIndeterminateDrawable().setColorFilter(Color.BLACK, PorterDuff.Mode.MULTIPLY);

        builder.setView(frameLayout);

        AlertDialog dialog = builder.create();
        // Removing the callback on dismiss stops tracking resumed activities once the spinner is
        // gone.
        dialog.setOnDismissListener(d -> ((Application)activity.getApplicationContext()).unregisterActivityLifecycleCallbacks(lifecycleCallbacks));
        dialog.show();
        // The callback returns false on every branch that dismisses the spinner and true on the
        // branches that leave it showing.
        VFEasyAtlas.updateDistribution(activity, VFApi.getAppToken(activity), VFApi.getRequestLiveVersion(activity), (app, result) -> {
            // 3 and 7 signal that an update is available
            if (result == VFEasyAtlas.SUCCESS_CONTENT_DOWNLOAD_AVAILABLE
                    || result == VFEasyAtlas.SUCCESS_CONTENT_NOT_COMPLETE_DOWNLOAD_AVAIL) {
                // An update prompt is skipped when the caller is already the updater screen.
                if (activity instanceof VFCMSUpdaterActivity) {
                    dialog.dismiss();
                    return false;
                }
                // If building or showing the prompt on the passed activity throws, the catch
                // retries with the most recently resumed activity.
                try {
                    dialog.dismiss();

                    new AlertDialog.Builder(activity).setTitle(R.string.cms_update_dialog_update_available_header_message)
                            .setMessage(R.string.cms_update_dialog_update_available_body_message)
                            .setNegativeButton(R.string.dialog_button_no, (dia, i) -> {
                                dia.dismiss();
                            })
                            .setPositiveButton(R.string.dialog_button_yes, (dia, i) -> {
                                // Unlike the app package path below, this intent carries no
                                // "ApkUpdate" extra.
                                Intent intent = new Intent(activity.getApplicationContext(), VFCMSUpdaterActivity.class);
                                activity.startActivity(intent);
                            }).create().show();
                }catch (Exception ex1) {
                    Logger.i("Updater Activity Invalid, Trying currently active Activity!");
                    if (currentActivity[0] instanceof VFCMSUpdaterActivity) {
                        dialog.dismiss();
                        return false;
                    }
                    try {

                        dialog.dismiss();
                        // fall back to the most recently resumed activity

                        new AlertDialog.Builder(currentActivity[0]).setTitle(R.string.cms_update_dialog_update_available_header_message)
                                .setMessage(R.string.cms_update_dialog_update_available_body_message)
                                .setNegativeButton(R.string.dialog_button_no, (dia, i) -> {
                                    dia.dismiss();
                                })
                                .setPositiveButton(R.string.dialog_button_yes, (dia, i) -> {
                                    Intent intent = new Intent(currentActivity[0], VFCMSUpdaterActivity.class);
                                    currentActivity[0].startActivity(intent);
                                }).create().show();
                    }catch (Exception ex2) {
                        // Only ex1 is printed here, and the fallback failure is logged without its
                        // exception.
                        ex1.printStackTrace();
                        Logger.wtf("Updater Activity Invalid");
                    }
                }
                // Runs on each update-available path, including after both prompt attempts fail.
                dialog.dismiss();
                return false;
            } else if(result == VFEasyAtlas.SUCCESS_CONTENT_DOWNLOAD_UNAVAILABLE) {
                dialog.dismiss();
                return false;
            } else if(VFEasyAtlas.FROM_DB(result)) {
                return true;
            }else {
                // Non-success results close the spinner; any other success code falls through to
                // return true with the spinner still shown.
                if(!VFEasyAtlas.SUCCESS(result)) {
                    dialog.dismiss();
                    return false;
                }
            }
            return true;
        });

    }

    private void setup() {
        binding.tvConfig.setText(VFApi.getBuildType(this));
        // For example, version name "2.1" and version code 45 display as "2.1 b45".
        binding.tvVersion.setText(VFApi.getAppVersionName(this)+" b"+ VFApi.getAppVersion(this));
        binding.tvPackagename.setText(getPackageName());

        if (getPackageName().contains("com.lanmerix.viewer"))
            binding.tvUrlScheme.setText("lanmerix://");
        else
            binding.tvUrlScheme.setText(getPackageName().replace("com.lanmerix.vfpapp.", "")
                    .replace(".dev", "-dev")
                    .replace(".beta", "-beta")
                    .replace("_draft", "-draft") + "://");

        // The release check here is case-insensitive, as is the one below.
        if (VFApi.getBuildType(this).toLowerCase().contains("release")) {
            // Release builds open the public store listing for this package id; other builds open
            // the distribution portal page built from the identifier returned by getAAMIdentifier.
            binding.tvAppstore.setText("Google Play");
            ((View) binding.tvViewStorepage.getParent()).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
                    startActivity(intent);
                }
            });
        } else {
            binding.tvAppstore.setText("Lanmerix App Manager");
            ((View) binding.tvViewStorepage.getParent()).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("https://apps.lanmerix.com/products/"+VFApi.getAAMIdentifier(VFAboutActivity.this) + "/android"));
                    startActivity(intent);
                }
            });
        }

        // Viewer packages show "No" and hide the update row, so no update check can be started
        // from them.
        if (getPackageName().contains("com.lanmerix.viewer")) {
            binding.tvUpdateCheck.setText("No");
            ((View)binding.tvAppUpdateCheck.getParent()).setVisibility(View.GONE);
        } else {
            binding.tvUpdateCheck.setText("Yes");
            // Non-release builds check for a newer app package first and only then for content;
            // release builds go straight to the content check.
            if (!VFApi.getBuildType(this).toLowerCase().contains("release")) {
                ((View) binding.tvAppUpdateCheck.getParent()).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        VFEasyAtlas.checkAppPackageUpdateAvail(VFAboutActivity.this, (id, result) -> {
                            // A non-null id means a newer package exists. "Yes" opens the updater
                            // with the ApkUpdate extra, while "No" or no update moves on to the
                            // content check.
                            if (id != null) {
                                new AlertDialog.Builder(VFAboutActivity.this).setTitle(R.string.aam_update_dialog_update_available_header_message)
                                        .setMessage(R.string.aam_update_dialog_update_available_body_message)
                                        .setNegativeButton(R.string.dialog_button_no, (dialog, i) -> {
                                            dialog.dismiss();
                                            updateDist(VFAboutActivity.this);
                                        })
                                        .setPositiveButton(R.string.dialog_button_yes, (dialog, i) -> {
                                            Intent intent = new Intent(getApplicationContext(), VFCMSUpdaterActivity.class);
                                            intent.putExtra("ApkUpdate", true);
                                            startActivity(intent);
                                        }).create().show();
                            } else {
                                updateDist(VFAboutActivity.this);
                            }
                            return false;
                        });
                    }
                });
            } else {
                ((View) binding.tvAppUpdateCheck.getParent()).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        updateDist(VFAboutActivity.this);
                    }
                });
            }
        }

        binding.tvSourceCms.setText(VFApi.getRemoteEndpoint(this));
        // The live flag picks the label here and is also the flag updateDist sends with its
        // request.
        if (VFApi.getRequestLiveVersion(this))
            binding.tvCmsMode.setText("Live");
        else
            binding.tvCmsMode.setText("Draft");

        if (getPackageName().contains("com.lanmerix.viewer")) {
            ((View)binding.tvCmsRevision.getParent()).setVisibility(View.GONE);
        } else {
            // The revision comes from the locally stored app record for this token; with no
            // record, the label keeps its layout default.
            VFApp app = VFAppQuery.getApp(VFApi.getAppToken(this));
            if (app != null) {
                // A stored version of 12 displays as "#12".
                String rev = "#"+String.valueOf(app.getVersion());
                binding.tvCmsRevision.setText(rev);
            }
        }

        binding.tvAppClientVersion.setText(VFApi.getClientVersionName() + " (" + getString(R.string.codebase_timestamp) + ")");

        // The language row is made visible only for a non-null, non-empty value.
        if (VFApi.getUsedLang(this) != null && !VFApi.getUsedLang(this).isEmpty()) {
            binding.tvDeviceLanguage.setText(VFApi.getUsedLang(this));
            binding.deviceLanguageLayout.setVisibility(View.VISIBLE);
        }

        // Both values are fixed in code rather than read from the runtime.
        binding.tv3dRuntimeVersion.setText(String.valueOf(258));
        binding.tv3dRuntimeApi.setText(String.valueOf(3214));

        try {
            // The 3D kit is looked up by reflection, so a build without it throws
            // ClassNotFoundException and the device type label keeps its layout default.
            Class<?> manager = Class.forName("com.lanmerix.panic3dkit.P3DKManager");
            // If getIsSlowDevice is not declared, the device is treated as slow.
            boolean hasSlowDevice = true;
            boolean hasLegacyDevice = false;
            for (Method m : manager.getDeclaredMethods()) {
                if (m.getName().equals("getIsSlowDevice")) {
                    // invoke with a null receiver calls these as static methods and unboxes the
                    // result to boolean.
                    hasSlowDevice = (boolean) m.invoke(null);
                }
                if (m.getName().equals("getIsLegacyDevice")) {
                    hasLegacyDevice = (boolean) m.invoke(null);
                }
            }
            // Legacy takes precedence over slow, so a device reporting both shows "Legacy".
            if (hasLegacyDevice)
                binding.tv3dDeviceType.setText("Legacy");
            else if (hasSlowDevice)
                binding.tv3dDeviceType.setText("Slow");
            else
                binding.tv3dDeviceType.setText("Fast");
        }catch (ClassNotFoundException | IllegalAccessException | InvocationTargetException e) {
            // Reflection failures only print the trace, and the rest of setup still runs.
            e.printStackTrace();
        }

        ((View)binding.tvThirdParty.getParent())
                .setOnClickListener(v -> VFLicenseManager.getLicenseManager().showLicenseDialog(VFAboutActivity.this));
    }
}
