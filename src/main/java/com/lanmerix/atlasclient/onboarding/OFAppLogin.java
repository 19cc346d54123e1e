/*
 * Onboarding step that logs in through the login addon. The button first checks connectivity, and
 * when offline it shows the error state and the activity's no-internet dialog without calling the
 * addon. Online, it calls AppLoginAddon.Login. On success, the step is recorded as complete, the
 * icon becomes a green check, the failure text and button are hidden, and the activity moves to
 * the next fragment after 50 ms. A false login result leaves the view unchanged.
 */
package com.lanmerix.atlasclient.onboarding;

import android.animation.LayoutTransition;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.lanmerix.app_login_addon.AppLoginAddon;
import com.lanmerix.atlasclient.utils.VFUpdaterUtils;
import com.lanmerix.codebase.R;
import com.lanmerix.codebase.databinding.FragmentOfapploginBinding;

public class OFAppLogin extends Fragment {

    FragmentOfapploginBinding binding;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_ofapplogin, container, false);
        ((ViewGroup) binding.getRoot()).getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);

        binding.bottomButton.setOnClickListener(v -> {
            // Returning before the addon call keeps the button visible, so the user can retry once
            // back online.
            if(!VFUpdaterUtils.isOnline(getContext())){
                setAppLoginError(true);
                ((OnboardingActivity) getActivity()).showNoInternetDialog();
                return;
            }

            AppLoginAddon.Login(getContext(), isLoggedIn -> {
                if(isLoggedIn){
                    if(getActivity() != null){
                        // The advance is posted 50 ms later and checks getActivity() again,
                        // because the fragment may be detached by then. The outer check skips
                        // scheduling when it is already detached.
                        Handler handler = new Handler();
                        handler.postDelayed(() -> {
                            if(getActivity() != null){
                                ((OnboardingActivity) getActivity()).nextFragment();
                            }
                        }, 50);
                    }
                    // These updates run whether or not the advance was scheduled. The recorded
                    // step is the one OFAllDone later reads.
                    OnboardingStateUtil.setOnBoardingStepComplete(v.getContext(), getClass());
                    binding.appLoginStatusIcon.setImageDrawable(ContextCompat.getDrawable(v.getContext(), R.drawable.ic_check_circle_regular));
                    ImageViewCompat.setImageTintList(
                            binding.appLoginStatusIcon,
                            ColorStateList.valueOf(Color.parseColor("#2e7d32")));
                    binding.failedTextView.setVisibility(View.GONE);
                    v.setVisibility(View.GONE);
                }
            });


        });

        return binding.getRoot();
    }

    /**
     * true shows the button, the failure text and a red exclamation icon. false restores the
     * neutral look with a black-tinted cloud icon and hidden failure text. The button stays
     * visible in both cases so login can be retried.
     */
    public void setAppLoginError(boolean value){
        if(value){
            binding.bottomButton.setVisibility(View.VISIBLE);
            binding.failedTextView.setVisibility(View.VISIBLE);
            binding.appLoginStatusIcon.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_exclamation_circle_regular));
            ImageViewCompat.setImageTintList(
                    binding.appLoginStatusIcon,
                    ColorStateList.valueOf(Color.RED));
        } else {
            binding.bottomButton.setVisibility(View.VISIBLE);
            binding.failedTextView.setVisibility(View.GONE);
            ImageViewCompat.setImageTintList(
                    binding.appLoginStatusIcon,
                    ColorStateList.valueOf(Color.BLACK));
            binding.appLoginStatusIcon.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_cloud_download_alt_regular));
        }
    }
}
