/*
 * Runs a self-update screen for the app's own package. It checks for a package update, starts an
 * APK download, and mirrors the download service's progress, success and error callbacks onto a
 * progress bar, a status text and three buttons: cancel, restart and show error. onStart hands the
 * connection manager the current context, starts it and calls startUpdate; onStop stops the
 * manager. Download callbacks post their UI changes to the root view. A successful download sets
 * dlSuccess, and the next onStart swaps this fragment for VFCMSUpdateFragment. When the host is a
 * VFCMSUpdaterActivity, it is told whether the download is in an error state.
 */
package com.lanmerix.atlasclient.fragments;

import android.app.AlertDialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.Fragment;

import com.orhanobut.logger.Logger;
import com.lanmerix.atlasclient.VFEasyAtlas;
import com.lanmerix.atlasclient.cms.VFCMSUpdaterActivity;
import com.lanmerix.atlasclient.downloader.VFDownloadService;
import com.lanmerix.atlasclient.downloader.VFDownloadServiceConnectionManager;
import com.lanmerix.atlasclient.downloader.VFEasyAtlasDownloader;
import com.lanmerix.atlasclient.exceptions.VFAtlasDownloaderErrorBuilder;
import com.lanmerix.atlasclient.model.VFError;
import com.lanmerix.atlasclient.utils.VFStringUtil;
import com.lanmerix.atlasclient.utils.VFUpdaterUtils;
import com.lanmerix.codebase.R;
import com.lanmerix.codebase.databinding.FragmentCmsDefaultUpdateBinding;

import java.util.ArrayList;

public class VFCMSApkUpdateFragment extends Fragment {
    private FragmentCmsDefaultUpdateBinding binding;
    /**
     * Set by onDownloadSuccess. Once true, startUpdate returns at once and onStart replaces this
     * fragment instead of starting another download.
     */
    private boolean dlSuccess = false;
    /**
     * Assigned inside the posted error runnable and read by the show-error button. While it is
     * null, the dialog shows only the generic message.
     */
    private VFError lastError;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment manager attaches the returned root
        // view itself.
        binding = FragmentCmsDefaultUpdateBinding.inflate(inflater, container, false);

        binding.iconImageView.setImageDrawable(ContextCompat.getDrawable(getContext(), R.mipmap.ic_launcher));
        // The progress drawable is wrapped before tinting and the wrapper is set back. The bar is
        // tinted black.
        Drawable drawable = DrawableCompat.wrap(binding.progressView.getProgressDrawable());
        DrawableCompat.setTint(drawable, ContextCompat.getColor(getContext(), android.R.color.black));
        binding.progressView.setProgressDrawable(drawable);

        // Initial state shows the loading text, hides restart and show-error, and leaves cancel
        // visible and enabled.
        binding.downloadTextView.setText(VFStringUtil.getString(binding.downloadTextView.getContext(), "card_view_download_item_loading", R.string.cms_update_dialog_start_loading));
        binding.restartDownloadButton.setVisibility(View.GONE);
        binding.showErrorButton.setVisibility(View.GONE);
        binding.cancelDownloadButton.setVisibility(View.VISIBLE);
        binding.cancelDownloadButton.setEnabled(true);

        // Resets the UI to an indeterminate loading state before calling startUpdate. startUpdate
        // can still stop early when dlSuccess is set, a download is running, or the device is
        // offline.
        binding.restartDownloadButton.setOnClickListener(view -> {
            binding.showErrorButton.setVisibility(View.GONE);
            binding.restartDownloadButton.setVisibility(View.GONE);
            binding.progressView.setIndeterminate(true);
            binding.downloadTextView.setText(VFStringUtil.getString(binding.downloadTextView.getContext(), "card_view_download_item_loading", R.string.cms_update_dialog_start_loading));
            startUpdate();
        });

        // Cancel disables itself so repeated taps do nothing. The cancelled text only appears if
        // onDownloadError later receives the description "Download Cancelled".
        binding.cancelDownloadButton.setOnClickListener(view -> {
            binding.progressView.setIndeterminate(true);
            binding.cancelDownloadButton.setEnabled(false);
            VFEasyAtlasDownloader.cancelAllRunningDownloads(getContext());
        });


        binding.showErrorButton.setOnClickListener(view -> {
            String buttonTitle = VFStringUtil.getString(view.getContext(), "card_view_download_item_check_error_button", R.string.cms_update_dialog_show_error_button_text);
            String message = "An unknown error occurred.";

            // Dev builds show the debug description and tip as well
            boolean isDebug = getContext() != null && getContext().getPackageName().contains(".dev");
            // Example: description "X", debug "Y" and tip "Z" give "X\n\nDebug: Y\n\nTip: Z" on a
            // dev package. Any other package shows only "X".
            if (isDebug && lastError != null) {
                message = lastError.getDescription().concat("\n\nDebug: " + lastError.getDescriptionDebug()).concat("\n\nTip: " + lastError.getTip());
            } else if (!isDebug && lastError != null) {
                message = lastError.getDescription();
            }
            AlertDialog.Builder ad = new AlertDialog.Builder(getActivity());
            ad.setTitle(buttonTitle)
                    .setMessage(message)
                    .setCancelable(true)
                    .setNegativeButton("Ok", null);
            ad.show();
        });
        return binding.getRoot();
    }


    @Override
    public void onStart() {
        super.onStart();

        // After a finished download, this fragment is removed and VFCMSUpdateFragment is added to
        // rootFrameLayout with a fade, in two separate commits.
        if (dlSuccess) {

            getActivity().getSupportFragmentManager().beginTransaction()
                    .remove(this).commit();
            getActivity().getSupportFragmentManager().beginTransaction()
                    .setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
                    .add(R.id.rootFrameLayout, new VFCMSUpdateFragment())
                    .commit();
        } else {
            // The connection manager was built during field initialisation, before the fragment
            // had a host, so it receives the current context here before its own onStart.
            dlServiceConnectionMan.updateContext(this.getContext());
            dlServiceConnectionMan.onStart();
            // A visible error button means the last attempt failed with a non-cancel error, and
            // the user must press restart. After a cancel or the offline message, the button is
            // hidden, so coming back to the screen restarts the update automatically.
            if (binding.showErrorButton.getVisibility() != View.VISIBLE) {
                startUpdate();
            }
        }

    }

    @Override
    public void onStop() {
        // Counterpart of the manager's onStart call in this fragment's onStart.
        dlServiceConnectionMan.onStop();
        super.onStop();
    }

    /**
     * Shared by startUpdate, onStart and onStop. The listener below receives the service's
     * download events.
     */
    VFDownloadServiceConnectionManager dlServiceConnectionMan = new VFDownloadServiceConnectionManager(getContext(), new VFDownloadServiceConnectionManager.ServiceConnectionCallbacks() {
        @Override
        public void onBind() {
            // If a download is already running when the service binds, for example after the
            // fragment was restarted, only the cancel button is shown.
            final VFDownloadService service = dlServiceConnectionMan.getService();
            if (service.isDownloadRunning()) {
                binding.restartDownloadButton.setVisibility(View.GONE);
                binding.showErrorButton.setVisibility(View.GONE);
                binding.cancelDownloadButton.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onUnBind() {

        }
    }, new VFDownloadService.DownloadListener() {
        @Override
        public void onDownloadStarted() {

        }

        @Override
        public void onProgressChanged(int curValue, int maxValue) {
            // Posted to the root view so every change runs on the view's UI thread queue.
            binding.getRoot().post(() -> {
                // Example: 100 / 100 switches to an indeterminate bar with the post-processing
                // text. 40 / 100 shows a determinate bar at 40 with "...\n40 / 100 %".
                if (curValue >= maxValue) {
                    binding.progressView.setIndeterminate(true);
                    binding.downloadTextView.setText(VFStringUtil.getString(binding.downloadTextView.getContext(), "activity_atlas_starting_installing", R.string.cms_update_dialog_postprocessing));
                    return;
                }
                binding.progressView.setIndeterminate(false);
                binding.progressView.setMax(maxValue);
                binding.progressView.setProgress(curValue);
                binding.downloadTextView.setText(VFStringUtil.getString(binding.downloadTextView.getContext(), "card_view_download_item_downloading", R.string.cms_update_dialog_downloading) + "\n" + curValue + " / " + maxValue + " %");
            });
        }

        @Override
        public void onDownloadSuccess() {
            // The flag is set outside the posted runnable, so a startUpdate call that runs before
            // the runnable already returns early.
            dlSuccess = true;
            binding.getRoot().post(() -> {
                binding.progressView.setMax(100);
                binding.progressView.setProgress(100);
                binding.downloadTextView.setText(VFStringUtil.getString(binding.downloadTextView.getContext(), "activity_atlas_starting_installing", R.string.cms_update_dialog_postprocessing));
            });
            // The service is null when it is not bound, in which case no notification is removed.
            if (dlServiceConnectionMan.getService() != null) {
                dlServiceConnectionMan.getService().removeNotification();
            }
            dlSuccess = true;
        }

        @Override
        public void onDownloadError(VFError e) {
            binding.getRoot().post(() -> {
                lastError = e;
                // The description text is the only thing that separates a user cancel from a real
                // failure. A cancel hides the error button, and any other error shows it.
                if (e.getDescription().equals("Download Cancelled")) {
                    binding.downloadTextView.setText(VFStringUtil.getString(binding.downloadTextView.getContext(), "card_view_download_item_user_cancelled", R.string.cms_update_dialog_cancelled));
                } else {
                    binding.downloadTextView.setText(VFStringUtil.getString(binding.downloadTextView.getContext(), "card_view_download_item_error_alert_title", R.string.cms_update_dialog_failure));
                }

                binding.cancelDownloadButton.setVisibility(View.GONE);
                binding.restartDownloadButton.setVisibility(View.VISIBLE);
                if (e.getDescription().equals("Download Cancelled")) {
                    binding.showErrorButton.setVisibility(View.GONE);
                } else {
                    binding.showErrorButton.setVisibility(View.VISIBLE);                }

                // The bar goes back to a determinate zero so it no longer spins after the failure.
                binding.progressView.setIndeterminate(false);
                binding.progressView.setProgress(0);
                if (getActivity() instanceof VFCMSUpdaterActivity) {
                    ((VFCMSUpdaterActivity) getActivity()).setDownloadIsError(true);
                }
            });
        }

        @Override
        public void onDownloadQueueChanged() {

        }
    });


    /**
     * Checks, in order, that no download has succeeded, none is running, and the device is online,
     * then asks for a package update. On Wi-Fi it asks directly; otherwise it asks only after the
     * user confirms in a dialog.
     */
    public void startUpdate() {

        if (dlSuccess) {

            Logger.e("Not restarting app download! already updated!");
            return;
        } else {

            if (dlServiceConnectionMan.getService() != null && dlServiceConnectionMan.getService().isDownloadRunning()) {
                return;
            }
            if (!VFUpdaterUtils.isOnline(getContext())) {
                binding.cancelDownloadButton.setVisibility(View.GONE);
                binding.restartDownloadButton.setVisibility(View.VISIBLE);
                binding.showErrorButton.setVisibility(View.GONE);
                binding.downloadTextView.setText(VFStringUtil.getString(binding.downloadTextView.getContext(), "card_view_download_item_not_found_no_internet_connection_alert_message", R.string.device_no_internet_connection));
                return;
            }
            // On a non-null list, the first element is passed as a String to updateApk and the
            // service is bound to receive progress. On null, the failure text is shown and a
            // connection error with code "110000" goes through the same listener, leaving the UI
            // in the error state. The returned false and value are not used here.
            VFEasyAtlas.VFEasyAtlasCallback callback = (VFEasyAtlas.VFEasyAtlasCallback<ArrayList, Integer, Boolean>) (arr, value) -> {

                if (arr != null) {
                    Log.e("StartAppUpdate", "StartAppUpdate");
                    VFEasyAtlasDownloader.updateApk(getActivity(), (String) arr.get(0));

                    binding.restartDownloadButton.setVisibility(View.GONE);
                    binding.showErrorButton.setVisibility(View.GONE);
                    binding.cancelDownloadButton.setVisibility(View.VISIBLE);
                    binding.cancelDownloadButton.setEnabled(true);
                    dlServiceConnectionMan.bindService();
                    // Clears any earlier error flag on the host activity, since a new download has
                    // been requested.
                    if (getActivity() instanceof VFCMSUpdaterActivity) {
                        ((VFCMSUpdaterActivity) getActivity()).setDownloadIsError(false);
                    }
                } else {
                    binding.downloadTextView.setText(VFStringUtil.getString(binding.downloadTextView.getContext(), "card_view_download_item_error_alert_title", R.string.cms_update_dialog_failure));
                    dlServiceConnectionMan.getDownloadListener().onDownloadError(VFAtlasDownloaderErrorBuilder.createConnectionError("110000"));
                }
                return false;
            };

            // Without Wi-Fi, a non-cancelable dialog asks whether to continue. "No" shows the
            // no-download text and the restart button, and "Yes" runs the same update check.
            if (VFUpdaterUtils.hasWifi(getContext())) {
                VFEasyAtlas.checkAppPackageUpdateAvail(getContext(), callback);
            } else {
                new AlertDialog.Builder(getContext()).setMessage(VFStringUtil.getString(getContext(), "card_view_download_item_no_wifi", R.string.device_no_wifi))
                        .setNegativeButton(R.string.dialog_button_no, (dialogInterface, i) -> {
                            dialogInterface.dismiss();
                            binding.downloadTextView.setText(VFStringUtil.getString(binding.downloadTextView.getContext(), "activity_atlas_starting_cannot_setup", R.string.no_download_possible));
                            binding.restartDownloadButton.setVisibility(View.VISIBLE);
                            binding.showErrorButton.setVisibility(View.GONE);
                            binding.cancelDownloadButton.setVisibility(View.GONE);
                        }).setPositiveButton(R.string.dialog_button_yes, (dialogInterface, i) -> {
                    dialogInterface.dismiss();
                    VFEasyAtlas.checkAppPackageUpdateAvail(getContext(), callback);
                }).setCancelable(false).create().show();
            }
        }

    }
}
