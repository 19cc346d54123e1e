/*
 * Presents a full-screen forced-update screen whose reason, version and size strings arrive
 * through setters before the fragment is shown. onCreate restores those strings after recreation
 * and recolours the host activity's status bar. onSaveInstanceState writes the strings back, and
 * onCreateView reads them once to fill the reason and size texts and wire the bottom button. When
 * no reason is set, the reason text is built from the version string instead.
 */
package com.lanmerix.atlasclient.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;

import com.lanmerix.atlasclient.cms.VFCMSUpdaterActivity;
import com.lanmerix.atlasclient.utils.VFStringUtil;
import com.lanmerix.codebase.R;
import com.lanmerix.codebase.databinding.DialogForcedAppUpdateBinding;

/**
 * Update dialog that cannot be left: onCancel and onDismiss do nothing, and the only action is the
 * bottom button's listener. The texts are kept in the saved state; a recreated dialog, which has
 * lost the listener, opens the APK updater itself.
 */
public class ForceAppUpdateDialogFragment extends DialogFragment {

    public static final String TAG = "ForceAppUpdateDialogFragment";

    private static final String STATE_FORCED_REASON = "forcedReason";
    private static final String STATE_APP_SIZE = "appSize";
    private static final String STATE_APP_VERSION = "appVersion";

    private DialogForcedAppUpdateBinding binding;

    /**
     * All three are read only in onCreateView, so setter calls made after the view exists do not
     * change what is shown.
     */
    private String forcedReason = null;
    private String appSize = null;
    private String setAppVersion = null;
    /**
     * Null selects the default button action defined in onCreateView.
     */
    private View.OnClickListener onupdateClickedListener = null;

    public ForceAppUpdateDialogFragment() {
        // Required empty public constructor
    }

    public void setForcedReason(String forcedReason) {
        this.forcedReason = forcedReason;
    }

    public void setAppSize(String appSize) {
        this.appSize = appSize;
    }

    public void setSetAppVersion(String setAppVersion) {
        this.setAppVersion = setAppVersion;
    }

    public void setOnupdateClickedListener(View.OnClickListener onupdateClickedListener) {
        this.onupdateClickedListener = onupdateClickedListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restoring here, before onCreateView, fills the recreated view with the saved strings
        // rather than the null defaults.
        if (savedInstanceState != null) {
            forcedReason = savedInstanceState.getString(STATE_FORCED_REASON);
            appSize = savedInstanceState.getString(STATE_APP_SIZE);
            setAppVersion = savedInstanceState.getString(STATE_APP_VERSION);
        }
        // Applied in onCreate because the style must be set before the dialog is built.
        setStyle(STYLE_NORMAL, R.style.FullScreenDialogStyle);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // clear FLAG_TRANSLUCENT_STATUS flag:
            Window win = getActivity().getWindow();
            win.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            // finally change the color
            win.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // Light gray stays only from Lollipop up to below Marshmallow. On Marshmallow and
            // later the white set below replaces it, and the light-status-bar flag asks for dark
            // icons so they remain visible on white.
            win.setStatusBarColor(Color.LTGRAY);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Code für Marshmallow

                View decorView = getActivity().getWindow().getDecorView();
                Window window = getActivity().getWindow();
                window.setStatusBarColor(Color.WHITE);
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Null fields are stored as null and come back as null. A missing reason therefore still
        // produces the version-based text after recreation.
        outState.putString(STATE_FORCED_REASON, forcedReason);
        outState.putString(STATE_APP_SIZE, appSize);
        outState.putString(STATE_APP_VERSION, setAppVersion);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_forced_app_update,container, false);

        binding.executePendingBindings();

        // With no reason set, the message is formatted with setAppVersion as its argument. A
        // reason that was set is shown exactly as given.
        if(forcedReason == null) {
            binding.forceReasonTextView.setText(VFStringUtil.getString(binding.forceReasonTextView.getContext(),
                    "force_app_update_version", R.string.forced_app_update_no_reson, setAppVersion));
        }
        else {
            binding.forceReasonTextView.setText(forcedReason);
        }

        // Without a caller listener, the button starts VFCMSUpdaterActivity with the ApkUpdate
        // extra set to true. It uses the fragment's startActivity, so the fragment must still be
        // attached when the button is tapped.
        binding.bottomButton.setOnClickListener(onupdateClickedListener != null ? onupdateClickedListener : v -> {
            Intent intent = new Intent(v.getContext().getApplicationContext(), VFCMSUpdaterActivity.class);
            intent.putExtra("ApkUpdate", true);
            startActivity(intent);
        });

        // The size warning is formatted with appSize as its single argument.
        binding.sizeWarningTextView.setText(VFStringUtil.getString(binding.sizeWarningTextView.getContext(),
                "force_app_update_size_warning", R.string.forced_app_update_update_big, appSize));

        return binding.getRoot();
    }
    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null)
        {
            // Makes the full-screen style cover the whole screen. The null check covers a fragment
            // that is not shown as a dialog.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Intentionally empty
    }

    /**
     * Because super is not called, DialogFragment's own dismiss handling is skipped, and the
     * fragment is not removed when its dialog window closes.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        // Intentionally empty
    }

}
