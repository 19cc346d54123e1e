/*
 * Onboarding step that checks whether a newer app package is available. The button shows a 56 dp
 * spinner and checks connectivity, then calls VFEasyAtlas.checkAppPackageUpdateAvail. A non-empty
 * response hands off to the activity's startAppUpdate. A null or empty response records the step
 * as complete, shows a green check and advances after 50 ms. The skip link advances without
 * recording the step, and updateChecked lets the activity hide the button whether or not the view
 * exists yet.
 */
package com.lanmerix.atlasclient.onboarding;

import android.animation.LayoutTransition;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.lanmerix.atlasclient.VFEasyAtlas;
import com.lanmerix.atlasclient.utils.VFStringUtil;
import com.lanmerix.atlasclient.utils.VFUpdaterUtils;
import com.lanmerix.codebase.R;
import com.lanmerix.codebase.databinding.FragmentOfcheckappupdateBinding;

public class OFCheckAppUpdate extends Fragment {

    FragmentOfcheckappupdateBinding binding;

    /**
     * Kept outside the binding so a state set before onCreateView can be applied once the view is
     * inflated.
     */
    private boolean updateChecked = false;

    /**
     * With no binding yet, setState only stores the flag, and onCreateView later applies it.
     * onCreateView applies only true; a stored false leaves the button at its layout default.
     */
    public void setState(boolean state){
        updateChecked = state;
        if(binding != null){
            if(binding.bottomButton != null){
                if(state){
                    binding.bottomButton.setVisibility(View.GONE);
                } else {
                    binding.bottomButton.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_ofcheckappupdate, container, false);
        ((ViewGroup) binding.getRoot()).getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);
        binding.executePendingBindings();

        // The app name is wrapped in <b> and passed as a format argument, and Html.fromHtml then
        // renders it bold inside the translated sentence.
        String appupdateTextViewTrans = VFStringUtil.getString(binding.appupdateTextView.getContext(),"onboarding_check_app_update_text", R.string.onboarding_check_app_update_text, "<b>"+getString(R.string.app_name)+"</b>");
        binding.appupdateTextView.setText(Html.fromHtml(appupdateTextViewTrans));

        if(updateChecked){
            binding.bottomButton.setVisibility(View.GONE);
        }

        // OR-ing in UNDERLINE_TEXT_FLAG keeps the TextView's existing paint flags.
        binding.skipTextView.setPaintFlags(binding.skipTextView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        // Skipping shows the failure text and advances without recording this step, so OFAllDone
        // shows its skipped variant.
        binding.skipTextView.setOnClickListener(v -> {
            binding.failedTextView.setVisibility(View.VISIBLE);
            binding.skipTextView.setVisibility(View.GONE);
            binding.bottomButton.setVisibility(View.GONE);
            ((OnboardingActivity) getActivity()).nextFragment();
        });

        binding.bottomButton.setOnClickListener(v -> {

            // Hiding the button at once stops a second tap from starting another check while this
            // one runs.
            v.setVisibility(View.GONE);
            ProgressBar progress = new ProgressBar(v.getContext());
            progress.setIndeterminate(true);
            // addView must come first because it gives the spinner the default LinearLayout params
            // that the following lines resize and cast.
            binding.linearLayout.addView(progress);

            // 56 dp is converted to pixels with the display density, so a density of 2.0 gives 112
            // px. The 24 dp margin likewise becomes 48 px on each side.
            int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56, getResources().getDisplayMetrics());
            progress.getLayoutParams().height = size;
            progress.getLayoutParams().width = size;

            ((LinearLayout.LayoutParams) progress.getLayoutParams()).gravity = Gravity.CENTER_HORIZONTAL;

            int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics());
            ((LinearLayout.LayoutParams) progress.getLayoutParams()).setMargins(margin, margin, margin, margin);

            // When offline, the spinner is hidden and setUpdateError brings back the button and
            // skip link, so the user can retry or skip.
            if(!VFUpdaterUtils.isOnline(getContext())){
                progress.setVisibility(View.GONE);
                setUpdateError(true);
                ((OnboardingActivity) getActivity()).showNoInternetDialog();
                return;
            }

            VFEasyAtlas.checkAppPackageUpdateAvail(getActivity(), (response, responseCode) -> {
                // A non-null, non-empty response is treated as an available update. If the
                // activity is already gone, control falls through to return true with the spinner
                // hidden and nothing else changed.
                if(response != null && !response.isEmpty()) {
                    progress.setVisibility(View.GONE);
                    if(getActivity() != null){
                        ((OnboardingActivity) getActivity()).startAppUpdate();
                        return false;
                    }
                } else {
                    progress.setVisibility(View.GONE);
                    binding.skipTextView.setVisibility(View.GONE);
                    binding.failedTextView.setVisibility(View.GONE);
                    if(getActivity() != null){
                        Handler handler = new Handler();
                        handler.postDelayed(() -> {
                            if(getActivity() != null){
                                ((OnboardingActivity) getActivity()).nextFragment();
                            }
                        }, 50);
                    }
                    // The step is recorded and the icon set even when no advance was scheduled
                    // because the fragment was detached.
                    OnboardingStateUtil.setOnBoardingStepComplete(binding.appUpdateStatusIcon.getContext(), getClass());
                    binding.appUpdateStatusIcon.setImageDrawable(ContextCompat.getDrawable(binding.appUpdateStatusIcon.getContext(), R.drawable.ic_check_circle_regular));
                    ImageViewCompat.setImageTintList(
                            binding.appUpdateStatusIcon,
                            ColorStateList.valueOf(Color.parseColor("#2e7d32")));
                }
                return true;
            });
        });
        return binding.getRoot();
    }

    /**
     * true shows the skip link, the button, the failure text and a red exclamation icon, so the
     * user can retry or skip. false hides the skip link and failure text, keeps the button and
     * restores the black cloud icon.
     */
    public void setUpdateError(boolean value){
        if(value){
            binding.skipTextView.setVisibility(View.VISIBLE);
            binding.bottomButton.setVisibility(View.VISIBLE);
            binding.failedTextView.setVisibility(View.VISIBLE);
            binding.appUpdateStatusIcon.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_exclamation_circle_regular));
            ImageViewCompat.setImageTintList(
                    binding.appUpdateStatusIcon,
                    ColorStateList.valueOf(Color.RED));
        } else {
            binding.skipTextView.setVisibility(View.GONE);
            binding.bottomButton.setVisibility(View.VISIBLE);
            binding.failedTextView.setVisibility(View.GONE);
            ImageViewCompat.setImageTintList(
                    binding.appUpdateStatusIcon,
                    ColorStateList.valueOf(Color.BLACK));
            binding.appUpdateStatusIcon.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_cloud_download_alt_regular));
        }
    }
}
