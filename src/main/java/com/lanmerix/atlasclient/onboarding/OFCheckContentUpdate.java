/*
 * Onboarding fragment that inflates the content-update layout and switches it between three visual
 * states: ready to download, failed, and done. The download button checks connectivity first. When
 * offline it shows the failed state and asks the activity for its no-internet card. When online it
 * resets to the ready state, hides itself and asks the activity to start the update. The skip link
 * shows the failed text, hides both controls and moves to the next step. setContentUpdateSuccess
 * and setUpdateError are called from outside and both use the binding.
 */
package com.lanmerix.atlasclient.onboarding;

import android.animation.LayoutTransition;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.lanmerix.atlasclient.utils.VFUpdaterUtils;
import com.lanmerix.codebase.R;
import com.lanmerix.codebase.databinding.FragmentOfcheckcontentupdateBinding;

/**
 * Onboarding step that downloads the content. The download runs in the activity's
 * VFCMSUpdateFragment overlay, which marks this step complete and calls setContentUpdateSuccess.
 * The user may skip it, and skipping does not mark it complete.
 */
public class OFCheckContentUpdate extends Fragment {

    FragmentOfcheckcontentupdateBinding binding;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_ofcheckcontentupdate, container, false);
        ((ViewGroup) binding.getRoot()).getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);
        binding.executePendingBindings();

        // ORs in the underline flag so the text view's other paint flags are kept.
        binding.skipTextView.setPaintFlags(binding.skipTextView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        binding.skipTextView.setOnClickListener(v -> {
            binding.failedTextView.setVisibility(View.VISIBLE);
            binding.skipTextView.setVisibility(View.GONE);
            binding.bottomButton.setVisibility(View.GONE);
            ((OnboardingActivity) getActivity()).nextFragment();
        });

        binding.bottomButton.setOnClickListener(v -> {
            // When offline, no download is started. The step shows its failure state and the
            // activity shows its no-internet card.
            if (!VFUpdaterUtils.isOnline(getContext())) {
                setUpdateError(true);
                ((OnboardingActivity) getActivity()).showNoInternetDialog();
                return;
            }

            setUpdateError(false);
            // This must come after setUpdateError(false), which makes this same button visible
            // again. With the two swapped, the button would stay on screen during the download.
            v.setVisibility(View.GONE);
            ((OnboardingActivity) getActivity()).startContentUpdate();
        });

        return binding.getRoot();
    }

    /**
     * Marks the step complete and shows the success state. Does nothing before the view exists.
     */
    public void setContentUpdateSuccess() {
        if (binding == null) {
            return;
        }
        // The fragment's class serves as the step key. This line and the drawable lookup below
        // both call getContext, so the fragment must still be attached.
        OnboardingStateUtil.setOnBoardingStepComplete(getContext(), getClass());
        binding.skipTextView.setVisibility(View.GONE);
        binding.failedTextView.setVisibility(View.GONE);
        binding.bottomButton.setVisibility(View.GONE);
        binding.checkContentUpdateStatusIcon.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_check_circle_regular));
        ImageViewCompat.setImageTintList(
                binding.checkContentUpdateStatusIcon,
                ColorStateList.valueOf(Color.parseColor("#2e7d32")));
    }

    /**
     * For true, shows the failed state: skip link, retry button, failed text and a red exclamation
     * icon. For false, shows the ready state: button only, with a black cloud icon. Unlike
     * setContentUpdateSuccess it has no null check, so it needs onCreateView to have run.
     */
    public void setUpdateError(boolean value) {
        if (value) {
            binding.skipTextView.setVisibility(View.VISIBLE);
            binding.bottomButton.setVisibility(View.VISIBLE);
            binding.failedTextView.setVisibility(View.VISIBLE);
            binding.checkContentUpdateStatusIcon.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_exclamation_circle_regular));
            ImageViewCompat.setImageTintList(
                    binding.checkContentUpdateStatusIcon,
                    ColorStateList.valueOf(Color.RED));
        } else {
            binding.skipTextView.setVisibility(View.GONE);
            binding.bottomButton.setVisibility(View.VISIBLE);
            binding.failedTextView.setVisibility(View.GONE);
            ImageViewCompat.setImageTintList(
                    binding.checkContentUpdateStatusIcon,
                    ColorStateList.valueOf(Color.BLACK));
            binding.checkContentUpdateStatusIcon.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_cloud_download_alt_regular));
        }
    }
}
