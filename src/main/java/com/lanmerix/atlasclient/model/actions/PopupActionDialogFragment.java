package com.lanmerix.atlasclient.model.actions;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;

import com.orhanobut.logger.Logger;
import com.lanmerix.codebase.databinding.BasePopupDialogFragmentBinding;

/**
 * Full-screen dialog showing the base popup card (top bar with title and close button, content
 * container). The caller's Callback fills the card when the view is created.
 */
public class PopupActionDialogFragment extends DialogFragment {

    /**
     * Runs once the popup layout exists; contentContainer is where the caller adds its own view.
     */
    public interface Callback {
        void onCreateContent(BasePopupDialogFragmentBinding binding, ViewGroup contentContainer);
    }

    private Callback callback;
    private BasePopupDialogFragmentBinding baseBinding;

    /**
     * Used by the fragment manager when it recreates the dialog; without a callback there is no
     * content, so such a dialog closes itself.
     */
    public PopupActionDialogFragment() {
    }

    public PopupActionDialogFragment(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        if (callback == null) {
            dismissAllowingStateLoss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        baseBinding = BasePopupDialogFragmentBinding.inflate(inflater, container, false);
        baseBinding.closeButton.setOnClickListener(v -> dismiss());
        if (callback != null) {
            callback.onCreateContent(baseBinding, baseBinding.contentContainer);
        }
        return baseBinding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The card sits in a full-window coordinator; the window itself stays transparent.
        if (getDialog() != null && getDialog().getWindow() != null) {
            Window window = getDialog().getWindow();
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    /**
     * Callers pass a null transaction when their activity is not an AppCompatActivity; there is
     * no fragment manager to show the dialog with then.
     */
    @Override
    public int show(@Nullable FragmentTransaction transaction, @Nullable String tag) {
        if (transaction == null) {
            Logger.e("PopupActionDialogFragment can only be shown from an AppCompatActivity");
            return -1;
        }
        return super.show(transaction, tag);
    }

    public void setTitle(String title) {
        baseBinding.titleTextView.setText(title);
    }

    public void showTopContainer(boolean show) {
        baseBinding.topContainer.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public BasePopupDialogFragmentBinding getBaseBinding() {
        return baseBinding;
    }
}
