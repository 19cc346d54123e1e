/*
 * Builds the last onboarding screen by checking whether the app update, registration, content
 * update and ARCore steps are recorded as complete, plus the login step when the login addon is
 * present. If every required step is complete, it marks this step and the whole onboarding done as
 * soon as the view is created and shows the finished title. Otherwise it shows the skipped title,
 * text and a gray button. Either way, the button starts the CMS main activity with a
 * FORCE_START_APP extra and finishes the onboarding activity.
 */
package com.lanmerix.atlasclient.onboarding;

import android.animation.LayoutTransition;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.lanmerix.atlasclient.VFApi;
import com.lanmerix.atlasclient.cms.VFCMSMainActivity;
import com.lanmerix.atlasclient.utils.VFStringUtil;
import com.lanmerix.codebase.R;
import com.lanmerix.codebase.databinding.FragmentOfalldoneBinding;

public class OFAllDone extends Fragment {

    FragmentOfalldoneBinding binding;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_ofalldone, container, false);
        ((ViewGroup) binding.getRoot()).getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);
        binding.executePendingBindings();

        // allDone starts true, and any incomplete step sets it to false. The checks are
        // independent, so their order does not change the result.
        boolean allDone = true;
        if(! OnboardingStateUtil.getOnboardingStepComplete(getContext(), OFCheckAppUpdate.class)){
            allDone = false;
        }
        if(! OnboardingStateUtil.getOnboardingStepComplete(getContext(), OFRegisterApp.class)){
            allDone = false;
        }
        if(! OnboardingStateUtil.getOnboardingStepComplete(getContext(), OFCheckContentUpdate.class)){
            allDone = false;
        }
        if(! OnboardingStateUtil.getOnboardingStepComplete(getContext(), OFInstallArCore.class)){
            allDone = false;
        }
        // The login step counts only when the addon is present. Without the addon, any stored
        // state for OFAppLogin is ignored.
        if(VFApi.isLoginAddonPresent(getContext())){
            if(! OnboardingStateUtil.getOnboardingStepComplete(getContext(), OFAppLogin.class)){
                allDone = false;
            }
        }

        // In the completed case only the title changes, and the body text and button keep their
        // layout defaults. Both completion flags are written here, before the user taps anything.
        if(allDone){
            binding.allDoneTitleText.setText(VFStringUtil.getString(binding.allDoneText.getContext(),"onboarding_all_done_title", R.string.onboarding_all_done_title));
            OnboardingStateUtil.setOnBoardingStepComplete(binding.getRoot().getContext(), getClass());
            VFApi.setOnboardingDone(binding.getRoot().getContext(), true);
        } else {
            binding.allDoneTitleText.setText(VFStringUtil.getString(binding.getRoot().getContext(),"onboarding_all_done_skipped_title", R.string.onboarding_all_done_skipped_title));
            binding.allDoneText.setText(VFStringUtil.getString(binding.getRoot().getContext(),"onboarding_all_done_skipped_text", R.string.onboarding_all_done_skipped_text));
            // A dark gray tint sets the button apart as the skipped variant.
            binding.bottomButton.setBackgroundTintList(ColorStateList.valueOf(Color.DKGRAY));
            binding.bottomButton.setText(VFStringUtil.getString(binding.getRoot().getContext(),"onboarding_all_done_skipped_button", R.string.onboarding_all_done_skipped_button));
        }

        // Copying allDone into an effectively final local lets the click lambda capture it. Java
        // forbids capturing allDone itself because it is reassigned.
        boolean finalAllDone = allDone;
        binding.bottomButton.setOnClickListener(v -> {

            //only finish onboarding if no login addon is present
            //user can still finish onboarding manually by setting VFApi.setOnboardingDone(context, true)
            //when login succeeds
            if(finalAllDone && ! VFApi.isLoginAddonPresent(getContext())) {
                VFApi.setOnboardingDone(v.getContext(), true);
                OnboardingStateUtil.setOnBoardingStepComplete(v.getContext(), getClass());
            }

            // Both outcomes start the CMS main activity and finish the current one, so a user who
            // skipped steps still leaves onboarding here.
            Intent myIntent = new Intent(getActivity(), VFCMSMainActivity.class);
            myIntent.putExtra("FORCE_START_APP", true);
            getActivity().startActivity(myIntent);
            getActivity().finish();

        });
        return binding.getRoot();
    }
}
