/*
 * Shows a full-screen prompt offering an app or content update, with a close button, a background
 * that closes on tap, an install button and an optional button for an update that is already
 * installed. Callers pass the listeners and the version, date and size strings through one of the
 * init overloads, and may set the content-update and content-complete flags. All of these must be
 * in place before onCreateView, which reads them once to fill the texts and wire the buttons.
 * However the dialog closes, the close ends in onDismiss, which forwards to the caller's dismiss
 * listener.
 */
package com.lanmerix.atlasclient.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;

import com.lanmerix.atlasclient.utils.VFDeviceUtil;
import com.lanmerix.atlasclient.utils.VFStringUtil;
import com.lanmerix.codebase.R;
import com.lanmerix.codebase.databinding.DialogfragmentUpdateAvailableBinding;

public class AppUpdateDialogFragment extends DialogFragment {

    public static String TAG = "AppUpdateDialogFragment";

    private DialogfragmentUpdateAvailableBinding binding;

    /**
     * These are the arguments for the detailed message. They start empty rather than null. Like
     * the listeners, they live only in fields, so a fragment recreated from saved state shows
     * these defaults.
     */
    private String appVersionName = "";
    private String lastUpdated = "";
    private String appSizeString = "";

    /**
     * Set by init. If it is null, the install button gets no click handler.
     */
    private View.OnClickListener installButtonClickListener = null;
    /**
     * Only the six-argument init sets this. While it stays null, the extra button is not made
     * visible, and an incomplete-content state changes the title instead of the install label.
     */
    private View.OnClickListener updateInstalledClickListener = null;

    private View.OnClickListener onDismissedListener = null;
    /**
     * Switches the title and the detailed text to the content wording. contentComplete can then
     * override the title or the install label in onCreateView.
     */
    private boolean isContentUpdate = false;
    private boolean contentComplete = true;

    /**
     * This form leaves updateInstalledClickListener untouched, so a listener from an earlier
     * six-argument call survives.
     */
    public void init(View.OnClickListener installButtonClickListener, View.OnClickListener onDismissedListener, String appVersionName, String date, String sizeString)
    {
        this.installButtonClickListener = installButtonClickListener;
        this.onDismissedListener = onDismissedListener;
        this.appVersionName = appVersionName;
        this.lastUpdated = date;
        this.appSizeString = sizeString;
    }

    public void init(View.OnClickListener installButtonClickListener, View.OnClickListener updateInstalledClickListener, View.OnClickListener onDismissedListener, String appVersionName, String date, String sizeString)
    {
        this.installButtonClickListener = installButtonClickListener;
        this.updateInstalledClickListener = updateInstalledClickListener;
        this.onDismissedListener = onDismissedListener;
        this.appVersionName = appVersionName;
        this.lastUpdated = date;
        this.appSizeString = sizeString;
    }

    /**
     * One-way switch: nothing sets it back to false.
     */
    public void setContentUpdate() { this.isContentUpdate = true; }

    public AppUpdateDialogFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run before the dialog is built, which happens after onCreate, so the
        // theme is applied here.
        setStyle(STYLE_NORMAL, R.style.Theme_Transparent);

        // The flags go on the host activity's window, not on the dialog's. Nothing here resets
        // them when the dialog closes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // clear FLAG_TRANSLUCENT_STATUS flag:
            Window win = getActivity().getWindow();
            win.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            win.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The root is not attached to the container, because the fragment installs the returned
        // view in the dialog itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.dialogfragment_update_available,container, false);

        binding.executePendingBindings();
        binding.closeButton.setOnClickListener(v -> this.dismiss());
        binding.installButton.setOnClickListener(installButtonClickListener);
        // Default detailed text. The content branch below overwrites it, using the same three
        // arguments in the content message.
        binding.appVersionTextView.setText(VFStringUtil.getString(binding.appVersionTextView.getContext(),
                "cms_view_app_update_available_detailed", R.string.aam_update_dialog_update_available_version_message,appVersionName, lastUpdated, appSizeString));
        binding.backgroundImageView.setOnClickListener(v -> this.dismiss());

        if(isContentUpdate)
        {
            binding.updateAvailTitleView.setText(VFStringUtil.getString(binding.updateAvailTitleView.getContext(),
                    "cms_view_content_update_available", R.string.cms_update_dialog_update_available_header_message));
            binding.appVersionTextView.setText(VFStringUtil.getString(binding.appVersionTextView.getContext(),
                    "cms_view_content_update_available_detailed", R.string.cms_update_dialog_update_available_version_message,appVersionName, lastUpdated, appSizeString));
        }

        // On phones the two buttons stack vertically and the installed-update button loses its
        // margins. The params object is edited in place before the first layout pass.
        if(!VFDeviceUtil.isTablet()) {
            binding.multiInstallButtonContainer.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams parms = (LinearLayout.LayoutParams) binding.updateInstalledButton.getLayoutParams();
            parms.setMargins(0,0,0,0);
        }
        // The extra button is shown only when a listener was given.
        if(updateInstalledClickListener != null) {
            binding.updateInstalledButton.setVisibility(View.VISIBLE);
            binding.updateInstalledButton.setOnClickListener( updateInstalledClickListener);
        }
        // Example: with contentComplete=false and the five-argument init, the title becomes the
        // incomplete-content message, replacing even the content title set above. With the
        // six-argument init the title stays, and the install button reads install everything.
        // contentComplete=true changes neither.
        if(!contentComplete && updateInstalledClickListener == null)
        {
            binding.updateAvailTitleView.setText(VFStringUtil.getString(binding.appVersionTextView.getContext(),
                        "cms_update_content_incomplete", R.string.cms_update_content_incomplete,appVersionName, lastUpdated, appSizeString));
        }else if(!contentComplete)
        {
            binding.installButton.setText(VFStringUtil.getString(binding.installButton.getContext(),
                    "cms_update_install_everything", R.string.cms_update_dialog_install_everything));
        }

        return binding.getRoot();
    }

    public boolean isContentComplete() {
        return contentComplete;
    }

    /**
     * Has an effect only if called before onCreateView.
     */
    public void setContentComplete(boolean contentComplete) {
        this.contentComplete = contentComplete;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null)
        {
            // Stretches the dialog window to fill the screen in both directions. getDialog returns
            // null when the fragment is not shown as a dialog.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (onDismissedListener != null) {
            // The root view stands in as the listener's View argument. The callback runs before
            // the fragment's own dismiss handling in super.
            onDismissedListener.onClick(binding.getRoot());
        }
        super.onDismiss(dialog);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
    }

}
