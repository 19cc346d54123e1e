/*
 * Runs the device-registration step of onboarding and keeps its status icon, register button, skip
 * link and failure text in line with whether VFApi reports the app as registered. onCreateView
 * inflates the layout, draws the current state, and wires the skip link and the register button.
 * When registration is already done, it marks the step complete and asks the hosting
 * OnboardingActivity to advance. The activity calls setState again in onResume to redraw once
 * registration has finished elsewhere. getActivity() is cast to OnboardingActivity, so the
 * fragment only works inside that activity.
 */
package com.lanmerix.atlasclient.onboarding;

import android.animation.LayoutTransition;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.lanmerix.atlasclient.VFApi;
import com.lanmerix.atlasclient.registration.VFRegisterUtils;
import com.lanmerix.atlasclient.utils.VFUpdaterUtils;
import com.lanmerix.codebase.R;
import com.lanmerix.codebase.databinding.FragmentOfregisterappBinding;

public class OFRegisterApp extends Fragment {

    /**
     * Null until onCreateView runs; setState checks for that, but setRegisterError uses it
     * directly and so must only be called once the view exists.
     */
    FragmentOfregisterappBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_ofregisterapp, container, false);

        ViewGroup layoutRoot = (ViewGroup) binding.getRoot();
        // CHANGING transitions animate the root's size as children switch between VISIBLE and
        // GONE, which these methods do constantly.
        layoutRoot.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);

        setState();

        binding.skipTextView.setPaintFlags(binding.skipTextView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        // Skipping leaves the step unmarked in OnboardingStateUtil and moves on without
        // registering; the failure text stays visible on the now-static step.
        binding.skipTextView.setOnClickListener(v -> {
            binding.failedTextView.setVisibility(View.VISIBLE);
            binding.skipTextView.setVisibility(View.GONE);
            binding.bottomButton.setVisibility(View.GONE);
            ((OnboardingActivity) getActivity()).nextFragment();
        });


        if(VFApi.getAppRegistered()) {
            Handler h = new Handler();
            // The 50 ms post runs after the view has been returned and attached, and the null
            // check covers the fragment being detached before it fires.
            h.postDelayed(() -> {
                        if(getActivity() != null) {
                            ((OnboardingActivity) getActivity()).nextFragment();
                        }
                    }
                , 50);

            OnboardingStateUtil.setOnBoardingStepComplete(getContext(), this.getClass());
        }

        binding.bottomButton.setOnClickListener(v -> {

            // Offline, no registration is attempted: the step shows its error state and the
            // activity's no-internet card appears. Online, the result of registerDevice is not
            // handled here; OnboardingActivity.onResume re-checks VFApi.getAppRegistered.
            if(VFUpdaterUtils.isOnline(getContext())) {
                VFRegisterUtils.registerDevice(v.getContext());
            } else {
                setRegisterError(true);
                ((OnboardingActivity)getActivity()).showNoInternetDialog();
            }
        });

        return binding.getRoot();
    }

    public void setState() {
        // Only the registered case changes anything; an unregistered app keeps whatever the layout
        // or setRegisterError last drew.
        if (VFApi.getAppRegistered()) {

            if(binding != null) {
                binding.skipTextView.setVisibility(View.GONE);
                binding.failedTextView.setVisibility(View.GONE);
                binding.bottomButton.setVisibility(View.GONE);
                binding.registerAppStatusIcon.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_check_circle_regular));
                ImageViewCompat.setImageTintList(binding.registerAppStatusIcon, ColorStateList.valueOf(Color.parseColor("#2e7d32")));
            }

            OnboardingStateUtil.setOnBoardingStepComplete(getContext(), this.getClass());
        }

    }

    /**
     * true gives the error look: a red exclamation icon with skip link, retry button and failure
     * text. false gives the idle look: only the button, with a black download icon.
     */
    public void setRegisterError(boolean showError) {
        if(showError) {

            binding.skipTextView.setVisibility(View.VISIBLE);
            binding.bottomButton.setVisibility(View.VISIBLE);
            binding.failedTextView.setVisibility(View.VISIBLE);
            binding.registerAppStatusIcon.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_exclamation_circle_regular));
            ImageViewCompat.setImageTintList(binding.registerAppStatusIcon, ColorStateList.valueOf(Color.RED));

        }else {

            binding.skipTextView.setVisibility(View.GONE);
            binding.bottomButton.setVisibility(View.VISIBLE);
            binding.failedTextView.setVisibility(View.GONE);
            ImageViewCompat.setImageTintList(binding.registerAppStatusIcon, ColorStateList.valueOf(Color.BLACK));
            binding.registerAppStatusIcon.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_cloud_download_alt_regular));

        }
    }

}
