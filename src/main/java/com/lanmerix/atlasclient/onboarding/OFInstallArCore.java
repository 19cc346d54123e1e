/*
 * Onboarding step that asks ARCore to be installed. The button hides itself and calls
 * ArCoreApk.requestInstall with user-requested set to true. When the result is INSTALLED, the step
 * is recorded as complete and the activity advances right away. Any other status leaves the screen
 * unchanged with the button hidden. A declined installation or an incompatible device switches to
 * the error state, and the skip link advances without recording the step.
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

import com.google.ar.core.ArCoreApk;
import com.google.ar.core.exceptions.UnavailableDeviceNotCompatibleException;
import com.google.ar.core.exceptions.UnavailableUserDeclinedInstallationException;
import com.lanmerix.codebase.R;
import com.lanmerix.codebase.databinding.FragmentOfinstallarcoreBinding;

public class OFInstallArCore extends Fragment {

    FragmentOfinstallarcoreBinding binding;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_ofinstallarcore, container, false);
        ((ViewGroup) binding.getRoot()).getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);
        // OR-ing in UNDERLINE_TEXT_FLAG underlines the skip link without clearing its other paint
        // flags.
        binding.skipTextView.setPaintFlags(binding.skipTextView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        // Skipping shows the failure text and advances without recording the step, so OFAllDone
        // counts it as skipped.
        binding.skipTextView.setOnClickListener(v -> {
            binding.failedTextView.setVisibility(View.VISIBLE);
            binding.skipTextView.setVisibility(View.GONE);
            binding.bottomButton.setVisibility(View.GONE);
            ((OnboardingActivity) getActivity()).nextFragment();
        });
        binding.bottomButton.setOnClickListener(v -> {
            // The button is hidden before the request. It comes back only through
            // setInstallArCoreError.
            binding.bottomButton.setVisibility(View.GONE);
            try {
                // Only INSTALLED advances. INSTALL_REQUESTED, returned when ARCore starts its
                // install flow, falls to default and leaves the button hidden.
                switch (ArCoreApk.getInstance().requestInstall(getActivity(), true)) {
                    case INSTALLED:
                        setArCoreInstalled();
                        ((OnboardingActivity) getActivity()).nextFragment();
                        break;
                    default:
                        break;
                }
            } catch (UnavailableUserDeclinedInstallationException | UnavailableDeviceNotCompatibleException e) {
                e.printStackTrace();
                setInstallArCoreError(true);
            }
        });

        return binding.getRoot();
    }

    /**
     * Hides every control, shows a green check and records this class as complete, which is the
     * flag OFAllDone reads.
     */
    public void setArCoreInstalled(){
        binding.skipTextView.setVisibility(View.GONE);
        binding.bottomButton.setVisibility(View.GONE);
        binding.failedTextView.setVisibility(View.GONE);
        binding.installArCoreStatusIcon.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_check_circle_regular));
        ImageViewCompat.setImageTintList(
                binding.installArCoreStatusIcon,
                ColorStateList.valueOf(Color.parseColor("#2e7d32")));

        OnboardingStateUtil.setOnBoardingStepComplete(getContext(), getClass());
    }

    /**
     * true shows the skip link, the button, the failure text and a red exclamation icon. false
     * hides the skip link and failure text, keeps the button and shows a black box-check icon.
     */
    public void setInstallArCoreError(boolean value){
        if(value){
            binding.skipTextView.setVisibility(View.VISIBLE);
            binding.bottomButton.setVisibility(View.VISIBLE);
            binding.failedTextView.setVisibility(View.VISIBLE);
            binding.installArCoreStatusIcon.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_exclamation_circle_regular));
            ImageViewCompat.setImageTintList(
                    binding.installArCoreStatusIcon,
                    ColorStateList.valueOf(Color.RED));
        } else {
            binding.skipTextView.setVisibility(View.GONE);
            binding.bottomButton.setVisibility(View.VISIBLE);
            binding.failedTextView.setVisibility(View.GONE);
            binding.installArCoreStatusIcon.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_box_check_regular));
            ImageViewCompat.setImageTintList(
                    binding.installArCoreStatusIcon,
                    ColorStateList.valueOf(Color.BLACK));

        }
    }


}
