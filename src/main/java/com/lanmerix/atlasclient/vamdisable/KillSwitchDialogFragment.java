/*
 * Shows a full-screen dialog with the reason the app was disabled and a button that opens an email
 * chooser. The caller sets the reason through the setter before showing the dialog.
 * onSaveInstanceState saves the reason and onCreate restores it, so it survives recreation.
 * onCreateView writes the reason into the bound layout, and onStart stretches the dialog window to
 * fill the screen.
 */
package com.lanmerix.atlasclient.vamdisable;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.app.ShareCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;

import com.lanmerix.atlasclient.utils.AtlasUtils;
import com.lanmerix.codebase.R;
import com.lanmerix.codebase.databinding.DialogKillswitchBinding;

public class KillSwitchDialogFragment extends DialogFragment {
    public static String TAG = "KillswitchDialog";

    /**
     * Bundle key that carries the reason across fragment recreation.
     */
    private static final String STATE_DISABLED_REASON = "disabledReason";

    /**
     * Empty until set, so a dialog shown without a reason displays blank text.
     */
    private String disabledReason = "";

    private DialogKillswitchBinding binding;

    public String getDisabledReason() {
        return disabledReason;
    }

    public void setDisabledReason(String disabledReason) {
        this.disabledReason = disabledReason;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            disabledReason = savedInstanceState.getString(STATE_DISABLED_REASON, "");
        }
        // This must run in onCreate, before the dialog is built, for the full-screen style to
        // apply.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.FullScreenDialogStyle);


        if (Build.VERSION.SDK_INT >= 21) {
            // Changes the host activity's window rather than the dialog's own window.
            Window window = getActivity().getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            if (Build.VERSION.SDK_INT >= 23) {
                View root = getActivity().getWindow().getDecorView();
                // API 23 and later allow dark status bar icons, so the bar is opaque white with
                // the light-status-bar flag. Versions 21 and 22 get light gray instead.
                window.setStatusBarColor(0xFFFFFFFF);
                root.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else if (Build.VERSION.SDK_INT >= 21){
                window.setStatusBarColor((Color.LTGRAY));
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(STATE_DISABLED_REASON, disabledReason);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_killswitch, container, false);


        binding.disabledReasonTextView.setText(disabledReason);



        binding.bottomButton.setOnClickListener(view -> {
                // Resolves the activity from the view's context and opens a chooser for an email
                // with type message/rfc822, so mail apps are offered.
                ShareCompat.IntentBuilder.from(AtlasUtils.getActivity(binding.getRoot().getContext()))
                    .setType("message/rfc822")
                    .addEmailTo("support@vendor.example")
                    .setSubject("App Disabled")
                    .setChooserTitle("Send Email")
                    .startChooser();
        });

        return binding.getRoot();
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
    }

    @Override
    public void onCancel(DialogInterface dialog) {
    }

    @Override
    public void onStart() {
        super.onStart();
        // By onStart the dialog window exists, so setting both dimensions to match the parent
        // makes it fill the screen. When getDialog returns null, the layout step is skipped.
        Dialog dialog = getDialog();
        if (dialog != null) {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            dialog.getWindow().setLayout(width, height);
        }
    }

}
