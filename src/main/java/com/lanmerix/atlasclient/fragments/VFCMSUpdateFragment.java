/*
 * Shows a content-update screen that asks VFEasyAtlas for a distribution update, follows the
 * resulting download through a bound download service, and reacts to how it ends. onStart gives
 * the connection manager the current context, starts it, and calls startUpdate unless an error is
 * on screen. startUpdate checks for a running download, then for connectivity and Wi-Fi, then
 * requests the update with a callback that binds the service once a download starts. The service
 * listener turns progress, success and error into view changes. On success the fragment restarts
 * the updater activity, launches the app, or advances onboarding, depending on the host activity.
 */
package com.lanmerix.atlasclient.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.Fragment;

import com.lanmerix.atlasclient.VFApi;
import com.lanmerix.atlasclient.VFEasyAtlas;
import com.lanmerix.atlasclient.cms.VFCMSUpdaterActivity;
import com.lanmerix.atlasclient.downloader.VFDownloadService;
import com.lanmerix.atlasclient.downloader.VFDownloadServiceConnectionManager;
import com.lanmerix.atlasclient.downloader.VFEasyAtlasDownloader;
import com.lanmerix.atlasclient.exceptions.VFAtlasDownloaderErrorBuilder;
import com.lanmerix.atlasclient.model.VFError;
import com.lanmerix.atlasclient.model.database.VFApp;
import com.lanmerix.atlasclient.onboarding.OFCheckContentUpdate;
import com.lanmerix.atlasclient.onboarding.OnboardingActivity;
import com.lanmerix.atlasclient.onboarding.OnboardingStateUtil;
import com.lanmerix.atlasclient.utils.VFStringUtil;
import com.lanmerix.atlasclient.utils.VFUpdaterUtils;
import com.lanmerix.codebase.R;
import com.lanmerix.codebase.databinding.FragmentCmsDefaultUpdateBinding;

public class VFCMSUpdateFragment extends Fragment {

    /**
     * Set only inside onDownloadError's posted runnable and read by the show-error button, which
     * keeps a generic message while this is null.
     */
    private VFError lastError;
    /**
     * Passed by onStart to startUpdate as reloadInfo; when false, a start over Wi-Fi sends no
     * updateDistribution request, but the no-Wi-Fi dialog's Yes button still does.
     */
    private boolean startWithRequest = true;

    private FragmentCmsDefaultUpdateBinding binding;

    /**
     * The framework recreates fragments through the no-argument constructor, and this one keeps
     * the request-on-start behaviour.
     */
    public VFCMSUpdateFragment() {
        startWithRequest = true;
    }

    /**
     * With false, onStart still runs the running-download, offline and Wi-Fi checks, but over
     * Wi-Fi no request is made.
     */
    public VFCMSUpdateFragment(boolean startWithRequest) {
        this.startWithRequest = startWithRequest;
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        // The binding is kept in a field because the listeners, the update callback and onStart
        // all change these views after onCreateView has returned.
        binding = FragmentCmsDefaultUpdateBinding.inflate(inflater, container, false);
        binding.iconImageView.setImageDrawable(ContextCompat.getDrawable(getContext(), R.mipmap.ic_launcher));

        Drawable progressDrawable = binding.progressView.getProgressDrawable();
        // The drawable is wrapped so the black tint also applies on older API levels, and the
        // wrapper is set back on the bar.
        Drawable d = DrawableCompat.wrap(progressDrawable);
        DrawableCompat.setTint(d, ContextCompat.getColor(getContext(), android.R.color.black));
        binding.progressView.setProgressDrawable(d);

        binding.downloadTextView.setText(VFStringUtil.getString(binding.downloadTextView.getContext(), "card_view_download_item_loading", R.string.cms_update_dialog_start_loading));
        // Start in the loading state, with only the cancel button showing until a result, an error
        // or the offline check swaps the buttons.
        binding.restartDownloadButton.setVisibility(View.GONE);
        binding.showErrorButton.setVisibility(View.GONE);
        binding.cancelDownloadButton.setVisibility(View.VISIBLE);

        // Retry resets the view to loading and calls startUpdate(), which always requests fresh
        // info, unlike onStart, which follows startWithRequest.
        binding.restartDownloadButton.setOnClickListener(v -> {
            binding.showErrorButton.setVisibility(View.GONE);
            binding.restartDownloadButton.setVisibility(View.GONE);
            binding.progressView.setIndeterminate(true);
            binding.downloadTextView.setText(VFStringUtil.getString(binding.downloadTextView.getContext(), "card_view_download_item_loading", R.string.cms_update_dialog_start_loading));
            startUpdate();
        });

        // Cancel only makes the bar indeterminate and disables the button; it stays disabled until
        // the update callback or onBind enables it again.
        binding.cancelDownloadButton.setOnClickListener(v -> {
            binding.progressView.setIndeterminate(true);
            binding.cancelDownloadButton.setEnabled(false);
            VFEasyAtlasDownloader.cancelAllRunningDownloads(getContext());
        });

        binding.showErrorButton.setOnClickListener(v -> {
            String error_title = VFStringUtil.getString(binding.showErrorButton.getContext(), "card_view_download_item_error_alert_title", R.string.cms_update_dialog_show_error_button_text);
            String error_text = "An unknown error occurred.";
            // The build type is lower-cased before the comparison, so any casing of debug counts.
            boolean isDebug = VFApi.getBuildType(getContext()).toLowerCase().equals("debug");

            // Debug builds with a recorded error show the description, debug text and tip,
            // separated by blank lines; release builds show only the description; with no error,
            // both show the generic text.
            if (isDebug && lastError != null) {
                error_text = lastError.getDescription()
                        .concat("\n\nDebug: " + lastError.getDescriptionDebug())
                        .concat("\n\nTip: " + lastError.getTip());
            } else if (!isDebug && lastError != null) {
                error_text = lastError.getDescription();
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(error_title)
                    .setMessage(error_text)
                    .setCancelable(true)
                    .setNegativeButton(VFStringUtil.getString(binding.getRoot().getContext(), "card_view_download_item_error_alert_button", android.R.string.ok), null);

            builder.show();
        });

        return binding.root;
    }

    /**
     * Created as a field initializer, before the fragment is attached, so onStart gives it the
     * current context through updateContext before starting it. It carries the connection
     * callbacks and the download listener, and the update callback in startUpdate also calls that
     * listener directly.
     */
    VFDownloadServiceConnectionManager dlServiceConnectionMan = new VFDownloadServiceConnectionManager(
            getContext(),
            new VFDownloadServiceConnectionManager.ServiceConnectionCallbacks() {
                @Override
                public void onBind() {
                    // If the bound service is idle, an update is requested, and startUpdate then
                    // passes its running-download check. A running on-demand download removes this
                    // fragment and finishes the host activity. Any other running download just
                    // restores the running buttons.
                    if (!dlServiceConnectionMan.getService().isDownloadRunning())
                        startUpdate();
                    else {
                        if (VFDownloadService.isDownloadOnDemand()) {
                            // getActivity() is null once the fragment is detached, so nothing is
                            // removed or finished in that case.
                            if (getActivity() != null) {
                                getActivity().getSupportFragmentManager().beginTransaction().remove(VFCMSUpdateFragment.this).commit();
                                getActivity().finish();
                            }
                        } else {
                            //switch ui to running
                            binding.restartDownloadButton.setVisibility(View.GONE);
                            binding.showErrorButton.setVisibility(View.GONE);
                            binding.cancelDownloadButton.setVisibility(View.VISIBLE);
                            binding.cancelDownloadButton.setEnabled(true);
                        }
                    }
                }

                @Override
                public void onUnBind() {

                }
            },
            new VFDownloadService.DownloadListener() {
                @Override
                public void onDownloadStarted() {
                }

                @Override
                public void onProgressChanged(int percent, int max) {
                    // View changes are posted to the root view so they run on its UI thread.
                    binding.root.post(() -> {
                        // An IllegalStateException while updating the views is swallowed, which
                        // drops only that one progress update.
                        try {
                            // When percent reaches max, the bar becomes indeterminate and shows
                            // the post-processing text. For example, 40 of 100 gives a determinate
                            // bar at 40 and a second text line reading 40 / 100 %.
                            if (percent >= max) {
                                binding.progressView.setIndeterminate(true);
                                binding.downloadTextView.setText(VFStringUtil.getString(binding.downloadTextView.getContext(), "activity_atlas_starting_installing", R.string.cms_update_dialog_postprocessing));
                            } else {
                                binding.progressView.setIndeterminate(false);
                                binding.progressView.setMax(max);
                                binding.progressView.setProgress(percent);
                                binding.downloadTextView.setText(VFStringUtil.getString(binding.downloadTextView.getContext(), "card_view_download_item_downloading", R.string.cms_update_dialog_downloading) + "\n" + percent + " / " + max + " %");
                            }
                        } catch (IllegalStateException e) {
                        }
                    });
                }

                @Override
                public void onDownloadSuccess() {
                    // Only this view update is posted; the completion logic below runs at once on
                    // the calling thread without waiting for it.
                    binding.root.post(() -> {
                        binding.progressView.setMax(100);
                        binding.progressView.setProgress(100);
                        binding.downloadTextView.setText(VFStringUtil.getString(binding.downloadTextView.getContext(), "activity_atlas_starting_installing", R.string.cms_update_dialog_postprocessing));
                    });

                    // restarted only skips the startApp call. After a restart, the else branch
                    // below still runs, removing the notification and finishing activities a
                    // second time.
                    boolean restarted = false;

                    // Inside the updater activity, success removes the service notification if the
                    // service is bound, finishes the task's activities and restarts through
                    // VFUpdaterUtils.doRestart.
                    if (getActivity() instanceof VFCMSUpdaterActivity) {
                        if (dlServiceConnectionMan.getService() != null)
                            dlServiceConnectionMan.getService().removeNotification();
                        ActivityCompat.finishAffinity(getActivity());
                        restarted = true;
                        VFUpdaterUtils.doRestart(getContext());
                    }

                    if (!(getActivity() instanceof OnboardingActivity)) {
                        try {
                            // Because && short-circuits, startApp runs only when no restart
                            // happened. A false result from it is reported as a failure through
                            // onDownloadError, with a restart tip.
                            if (!restarted && !VFEasyAtlas.startApp(getActivity(), VFApi.getAppToken(getActivity()), VFApi.getRequestLiveVersion(getActivity()))) {
                                onDownloadError(
                                        new VFError.VFErrorBuilder()
                                                .description(VFStringUtil.getString(binding.downloadTextView.getContext(), "card_view_download_item_error_alert_title", R.string.cms_update_dialog_failure))
                                                .tip("Restart the app")
                                                .descriptionDebug("Feature not startable")
                                                .build()
                                );
                            } else {
                                // After a launch, the notification is removed and the task's
                                // activities are finished; 123 ms later the host activity is also
                                // finished if the fragment is still attached.
                                if (dlServiceConnectionMan.getService() != null) {
                                    dlServiceConnectionMan.getService().removeNotification();
                                }
                                ActivityCompat.finishAffinity(getActivity());
                                new Handler().postDelayed(new Runnable() {
                                    public void run() {
                                        if (getActivity() != null) {
                                            getActivity().finish();
                                        }
                                    }
                                }, 123);
                            }
                        } catch (Exception e) {
                            // Any exception while starting is reported as a failure too, with its
                            // toString as the debug text.
                            e.printStackTrace();
                            onDownloadError(
                                    new VFError.VFErrorBuilder()
                                            .description(VFStringUtil.getString(binding.downloadTextView.getContext(), "card_view_download_item_error_alert_title", R.string.cms_update_dialog_failure))
                                            .tip("Restart the app")
                                            .descriptionDebug(e.toString())
                                            .build()
                            );
                        }
                    } else {
                        // In onboarding, the content-check step is marked complete before the
                        // activity records success and moves on to its next fragment.
                        OnboardingStateUtil.setOnBoardingStepComplete(getActivity(), OFCheckContentUpdate.class);
                        ((OnboardingActivity) getActivity()).setContentUpdateSuccess();
                        ((OnboardingActivity) getActivity()).nextFragment();
                    }
                }

                @Override
                public void onDownloadQueueChanged() {

                }

                @Override
                public void onDownloadError(VFError error) {
                    // Storing the error and changing the views happen in one posted runnable, so
                    // lastError is set before the show-error button becomes visible.
                    binding.root.post(() -> {
                        lastError = error;
                        // The description must be non-null, because equals is called on it.
                        // Exactly "Download Cancelled" counts as a user cancellation: it shows the
                        // cancelled text, hides the error button and flags the onboarding
                        // activity. Any other description is a failure and the error button is
                        // shown.
                        if (error.getDescription().equals("Download Cancelled")) {
                            binding.downloadTextView.setText(VFStringUtil.getString(binding.downloadTextView.getContext(), "card_view_download_item_user_cancelled", R.string.cms_update_dialog_cancelled));
                        } else {
                            binding.downloadTextView.setText(VFStringUtil.getString(binding.downloadTextView.getContext(), "card_view_download_item_error_alert_title", R.string.cms_update_dialog_failure));
                        }
                        binding.cancelDownloadButton.setVisibility(View.GONE);
                        binding.restartDownloadButton.setVisibility(View.VISIBLE);
                        if (error.getDescription().equals("Download Cancelled")) {
                            binding.showErrorButton.setVisibility(View.GONE);
                        } else {
                            binding.showErrorButton.setVisibility(View.VISIBLE);
                        }
                        
                        // The bar is reset to an empty determinate state so a retry starts from
                        // zero.
                        binding.progressView.setIndeterminate(false);
                        binding.progressView.setProgress(0);
                        
                        // The updater activity's error flag is set here and cleared by the update
                        // callback when a new download starts.
                        if (getActivity()instanceof VFCMSUpdaterActivity) {
                            ((VFCMSUpdaterActivity) getActivity()).setDownloadIsError(true);
                        }

                        if (error.getDescription().equals("Download Cancelled")) {
                            if(getActivity() instanceof OnboardingActivity) {
                                ((OnboardingActivity)getActivity()).setDownloadCancelled(true);
                            }
                        }
                    });
                }
            });


    @Override
    public void onStart() {
        super.onStart();
        // updateContext must come before onStart so the manager works with the attached context
        // rather than the one it saw at construction.
        dlServiceConnectionMan.updateContext(getContext());
        dlServiceConnectionMan.onStart();
        // A visible show-error button means the last attempt failed, so no new start is made and
        // the error stays on screen until the user presses restart.
        if (binding.showErrorButton.getVisibility() != View.VISIBLE) {
            startUpdate(startWithRequest);
        }
    }

    @Override
    public void onStop() {
        dlServiceConnectionMan.onStop();
        super.onStop();
    }

    // Starts a distribution update, always requesting fresh info.
    public void startUpdate() {
        startUpdate(true);
    }

    public void startUpdate(boolean reloadInfo) {
        // Returning early while the bound service reports a running download stops a second
        // request. Before the service is bound, getService() is null and this check is skipped.
        if (dlServiceConnectionMan.getService() != null && dlServiceConnectionMan.getService().isDownloadRunning()) {
            // a download is already running
            return;
        }
        // When offline, show the no-connection text with only the restart button, and return
        // without making a request.
        if (!VFUpdaterUtils.isOnline(getContext())) {
            //Device is offline
            binding.cancelDownloadButton.setVisibility(View.GONE);
            binding.restartDownloadButton.setVisibility(View.VISIBLE);
            binding.showErrorButton.setVisibility(View.GONE);
            binding.downloadTextView.setText(VFStringUtil.getString(binding.downloadTextView.getContext(), "card_view_download_item_not_found_no_internet_connection_alert_message", R.string.device_no_internet_connection));
            return;
        }

        Context context = getContext();

        // DOWNLOAD_STARTED switches the view to running, binds the service and clears the updater
        // error flag. DOWNLOAD_UNAVAILABLE is forwarded as a success. FROM_DB values return true before the SUCCESS
        // check, so they never reach the error path. Any other non-SUCCESS value reports
        // connection error "110000" and returns false.
        VFEasyAtlas.VFEasyAtlasCallback update_callback = (VFEasyAtlas.VFEasyAtlasCallback<VFApp, Integer, Boolean>) (app, status) -> {
            if (status == VFEasyAtlas.SUCCESS_CONTENT_DOWNLOAD_STARTED) {
                //switch ui to running

                binding.restartDownloadButton.setVisibility(View.GONE);
                binding.showErrorButton.setVisibility(View.GONE);
                binding.cancelDownloadButton.setVisibility(View.VISIBLE);
                binding.cancelDownloadButton.setEnabled(true);

                // The service is bound only after a download has started; onBind then acts on the
                // service's state.
                dlServiceConnectionMan.bindService();

                if(getActivity()instanceof VFCMSUpdaterActivity) {
                    ((VFCMSUpdaterActivity) getActivity()).setDownloadIsError(false);
                }
            }
            if (status == VFEasyAtlas.SUCCESS_CONTENT_DOWNLOAD_UNAVAILABLE) {
                dlServiceConnectionMan.getDownloadListener().onDownloadSuccess();
            }
            if (VFEasyAtlas.FROM_DB(status)) {
                return true;
            }
            if (!VFEasyAtlas.SUCCESS(status)) {
                binding.downloadTextView.setText(VFStringUtil.getString(binding.downloadTextView.getContext(), "card_view_download_item_error_alert_title", R.string.cms_update_dialog_failure));
                dlServiceConnectionMan.getDownloadListener().onDownloadError(VFAtlasDownloaderErrorBuilder.createConnectionError("110000"));
                return false;
            }
            return true;
        };

        // With Wi-Fi, the host intent's ExcludeUninstalled extra selects the updateDistribution
        // overload that passes true. Both branches request only when reloadInfo is true.
        if (VFUpdaterUtils.hasWifi(getContext())) {
            //wifi is available
            if (getActivity().getIntent().getBooleanExtra("ExcludeUninstalled", false)) {
                if (reloadInfo) {
                    VFEasyAtlas.updateDistribution(context, VFApi.getAppToken(context), VFApi.getRequestLiveVersion(context), update_callback, true);
                }
            } else if (reloadInfo) {
                VFEasyAtlas.updateDistribution(context, VFApi.getAppToken(context), VFApi.getRequestLiveVersion(context), update_callback);
            }
        } else {
            // Without Wi-Fi, a dialog that cannot be cancelled asks first. No shows the
            // cannot-set-up text with only restart visible. Yes requests the update regardless of
            // reloadInfo and without the ExcludeUninstalled flag.
            new AlertDialog.Builder(getContext())
                    .setMessage(VFStringUtil.getString(getContext(), "card_view_download_item_no_wifi", R.string.device_no_wifi))
                    .setNegativeButton(VFStringUtil.getString(binding.getRoot().getContext(), "card_view_download_item_no_wifi_no", R.string.dialog_button_no), (dialog, which) -> {
                        dialog.dismiss();
                        binding.downloadTextView.setText(VFStringUtil.getString(binding.downloadTextView.getContext(), "activity_atlas_starting_cannot_setup", R.string.no_download_possible));
                        binding.restartDownloadButton.setVisibility(View.VISIBLE);
                        binding.showErrorButton.setVisibility(View.GONE);
                        binding.cancelDownloadButton.setVisibility(View.GONE);
                    })
                    .setPositiveButton(VFStringUtil.getString(binding.getRoot().getContext(), "card_view_download_item_no_wifi_yes", R.string.dialog_button_yes), (dialog, which) -> {
                        dialog.dismiss();
                        VFEasyAtlas.updateDistribution(getContext(), VFApi.getAppToken(getContext()), VFApi.getRequestLiveVersion(getContext()), update_callback);
                    })
                    .setCancelable(false)
                    .create()
                    .show();
        }
    }

}
