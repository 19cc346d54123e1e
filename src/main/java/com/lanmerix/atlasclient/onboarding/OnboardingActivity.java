/*
 * Hosts the onboarding flow: it stacks step fragments one below another in a scrolling container,
 * draws one indicator dot per step still to do, and runs a repeating connectivity check that shows
 * an offline card or a brief "online again" card. lastFragment holds the newest step. nextFragment
 * asks OnboardingStateUtil for the following step, adds it under a tag equal to its class name,
 * moves the highlighted dot and scrolls to the bottom. onResume re-checks registration and ARCore
 * installation after the user returns from elsewhere. Step fragments call the public methods to
 * open update overlays, report results and advance.
 */
package com.lanmerix.atlasclient.onboarding;

import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.google.ar.core.ArCoreApk;
import com.lanmerix.atlasclient.VFApi;
import com.lanmerix.atlasclient.VFEasyAtlas;
import com.lanmerix.atlasclient.fragments.VFCMSApkUpdateFragment;
import com.lanmerix.atlasclient.fragments.VFCMSUpdateFragment;
import com.lanmerix.atlasclient.utils.VFStringUtil;
import com.lanmerix.atlasclient.utils.VFUpdaterUtils;
import com.lanmerix.atlasclient.vamdisable.VFKillHandler;
import com.lanmerix.codebase.R;
import com.lanmerix.codebase.databinding.ActivityOnboardingBinding;

public class OnboardingActivity extends AppCompatActivity {

    ActivityOnboardingBinding binding;
    /**
     * Newest step; earlier steps stay in the container because steps are added, never replaced.
     * The instanceof checks on it decide which step receives a callback.
     */
    Fragment lastFragment = null;

    /**
     * Number of indicator dots drawn in onCreate; only the delayed ARCore check changes it
     * afterwards.
     */
    int onBoardingStepsForDevice = 0;
    /**
     * Index of the highlighted dot; nextFragment increments it and setActiveOnboardingStep
     * overwrites it.
     */
    int activeOnboardingStep = 0;
    /**
     * Set when the user closes the offline card, so the card is not reshown every second; it is
     * cleared again once the device is online.
     */
    boolean hasDismissedOfflineWarning = false;
    /**
     * Starts true so no "online again" card appears at launch; showNoInternetDialog clears it, so
     * the first online tick after an offline card shows that card exactly once.
     */
    boolean hasShownOnlinePopup = true;

    Handler offlineWarningHandler = new Handler();
    /**
     * Each tick covers three cases. Offline and not dismissed shows the offline card. Offline and
     * dismissed only reschedules. Online hides the offline card, forgets the dismissal, and shows
     * the online card for 2.5 s if an offline card was shown since the last one.
     */
    Runnable offlineWarningRunnable = new Runnable() {
        @Override
        public void run() {
            if(!VFUpdaterUtils.isOnline(OnboardingActivity.this) && !hasDismissedOfflineWarning) {
                showNoInternetDialog();
            } else if(VFUpdaterUtils.isOnline(OnboardingActivity.this)) {
                hideNoInternetDialog();
                hasDismissedOfflineWarning = false;

                if(!hasShownOnlinePopup) {
                    findViewById(R.id.onboardingOnlineAgainCard).setVisibility(View.VISIBLE);
                    new Handler().postDelayed(() -> {
                        findViewById(R.id.onboardingOnlineAgainCard).setVisibility(View.GONE);
                    }, 2500);
                    hasShownOnlinePopup = true;
                }
            }
            // Reposts itself every 1000 ms; only onDestroy stops the chain.
            offlineWarningHandler.postDelayed(this,1000);
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_onboarding);

        binding.executePendingBindings();

        // On API 23+ the bar is white with dark icons via SYSTEM_UI_FLAG_LIGHT_STATUS_BAR. API
        // 21–22 lacks that flag, so light grey keeps the light icons visible there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                View decor = this.getWindow().getDecorView();
                window.setStatusBarColor(Color.WHITE);
                decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                window.setStatusBarColor(Color.LTGRAY);
            }
        }
        String companyName = getString(R.string.COMPANY_NAME);
        // The company line stays hidden when the COMPANY_NAME resource is "none".
        if(!"none".equals(companyName))
        {
            binding.companytextView.setText(VFStringUtil.getString(this, "onboarding_an_app_by", R.string.onboarding_an_app_by, companyName));
            binding.companytextView.setVisibility(View.VISIBLE);
        }
        binding.welcomeTextView.setText(VFStringUtil.getString(this, "onboarding_welcome_to_app", R.string.onboarding_welcome_to_app) + "\n"
                    + getString(R.string.app_name));


        // Set orientation to portrait
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        findViewById(R.id.onboardingNoInternetCard).setVisibility(View.GONE);
        findViewById(R.id.onboardingOnlineAgainCard).setVisibility(View.GONE);

        findViewById(R.id.noInternetCloseIcon).setOnClickListener(v -> {
            findViewById(R.id.onboardingNoInternetCard).setVisibility(View.GONE);
            hasDismissedOfflineWarning = true;
        });

        // The first connectivity check runs after 600 ms, then every second.
        offlineWarningHandler.postDelayed(offlineWarningRunnable, 600);


        // Four steps can get a dot: login, app update, registration and content update. Each
        // completed one is subtracted, and login also when the login addon is absent. Example:
        // addon present, login not done, app update and registration complete (a release build
        // reports both as complete) gives 4 - 2 = 2 dots.
        onBoardingStepsForDevice = 4;
        // Dynamically change the number of bottom indicator dots based on how many steps in the current view
        if(VFApi.isLoginAddonPresent(this)) {
            if( OnboardingStateUtil.getOnboardingStepComplete(this, OFAppLogin.class)) {
                onBoardingStepsForDevice--;
            }
        } else {
            onBoardingStepsForDevice--;
        }
        if(OnboardingStateUtil.getOnboardingStepComplete(this, OFCheckAppUpdate.class)) {
            onBoardingStepsForDevice--;
        }
        if(OnboardingStateUtil.getOnboardingStepComplete(this, OFRegisterApp.class)) {
            onBoardingStepsForDevice--;
        }

        if(OnboardingStateUtil.getOnboardingStepComplete(this, OFCheckContentUpdate.class)) {
            onBoardingStepsForDevice--;
        }

        ArCoreApk.Availability availability = ArCoreApk.getInstance().checkAvailability(this);

        switch (availability) {
            // Add a step only if ARCore needs to be installed or updated
            case SUPPORTED_INSTALLED:
                // Do nothing
                break;
            // The result is not known yet, so the check is repeated after 1 s. The main loop below
            // has already run by then, so any extra dot is appended to the container directly. If
            // the answer is still unknown or unsupported, no dot is added.
            case UNKNOWN_CHECKING:
                // Check again later and add an indicator dot if needed
                Handler h = new Handler();
                h.postDelayed(() -> {
                    ArCoreApk.Availability a = ArCoreApk.getInstance().checkAvailability(this);
                    int paddingSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());

                    ImageView iv = new ImageView(OnboardingActivity.this);
                    iv.setImageDrawable(ContextCompat.getDrawable(OnboardingActivity.this, R.drawable.default_dot));
                    iv.setPadding(paddingSize, paddingSize, paddingSize, paddingSize);

                    switch (a) {
                        case SUPPORTED_INSTALLED:
                            // Do nothing
                            break;
                        case SUPPORTED_APK_TOO_OLD:
                            onBoardingStepsForDevice ++;
                            binding.bottomIndicatorContainer.addView(iv);
                            break;
                        case SUPPORTED_NOT_INSTALLED:
                            onBoardingStepsForDevice ++;
                            binding.bottomIndicatorContainer.addView(iv);
                            break;
                    }
                }, 1000);
                break;
            // ARCore is missing or outdated, so one extra dot is counted before the loop draws
            // them.
            case SUPPORTED_APK_TOO_OLD:
                onBoardingStepsForDevice ++;
                break;
            case SUPPORTED_NOT_INSTALLED:
                onBoardingStepsForDevice ++;
                break;
        }

        // Convert 8 dp to pixel
        int paddingSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                8, getResources().getDisplayMetrics());

        // Populate bottom view with steps
        for(int i = 0; i < onBoardingStepsForDevice; i++) {

            ImageView iv = new ImageView(this);
            iv.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.default_dot));
            iv.setPadding(paddingSize, paddingSize, paddingSize, paddingSize);

            binding.bottomIndicatorContainer.addView(iv);

        }

        // Highlights the first dot; with zero dots, setActiveOnboardingStep returns early.
        setActiveOnboardingStep(0);

        // A null last step starts from the beginning; OnboardingStateUtil skips completed steps,
        // so this can be any step, or OFAllDone when everything is complete.
        lastFragment = OnboardingStateUtil.getNextOnboardingFragment(this, null);

        getSupportFragmentManager().beginTransaction()
                .add(R.id.fragmentContainer, lastFragment, OFCheckAppUpdate.class.getName())
                .commit();


        VFEasyAtlas.checkKillswitch(this, (appKilled, applicationDisabled) -> {
            return true;
        });

        if(VFApi.getAppDisabled()) {
            VFKillHandler.showAppKilledDialog(this);
        }

    }

    /**
     * Public so step fragments such as OFRegisterApp can raise it. It also arms the "online again"
     * card for when connectivity returns.
     */
    public void showNoInternetDialog() {
        findViewById(R.id.onboardingNoInternetCard).setVisibility(View.VISIBLE);
        hasShownOnlinePopup = false;
    }

    public void hideNoInternetDialog() {
        findViewById(R.id.onboardingNoInternetCard).setVisibility(View.GONE);
    }

    /**
     * Does nothing when cancelledByServer is false. Otherwise it closes the update overlay and, if
     * content update is the current step, shows its error and scrolls down after 350 ms so the
     * error is in view.
     */
    public void setDownloadCancelled(boolean cancelledByServer) {
        if(cancelledByServer) {
            Fragment contentUpdate = getSupportFragmentManager().findFragmentByTag("ContentUpdateFragment");
            if(contentUpdate != null) {
                getSupportFragmentManager().beginTransaction()
                        .setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
                        .remove(contentUpdate)
                        .commit();
            }

            if(lastFragment instanceof OFCheckContentUpdate) {
                ((OFCheckContentUpdate) lastFragment).setUpdateError(true);
                new Handler().postDelayed(() -> binding.scrollView.fullScroll(View.FOCUS_DOWN), 350);
            }
        }
    }

    /**
     * The index is stored even when no dot exists there, such as past the last dot. Only dots
     * before activeStep are reset; later dots are left as they are. Example: activeStep 2 turns
     * dots 0 and 1 to default and dot 2 to selected.
     */
    public void setActiveOnboardingStep(int activeStep) {
        activeOnboardingStep = activeStep;

        if(activeStep >= binding.bottomIndicatorContainer.getChildCount()) {
            return;
        }

        // Reset all previous indicators to the default dot
        if(activeStep - 1 >= 0) {
            for(int i = 0; i < activeStep; i ++) {
                ((ImageView)binding.bottomIndicatorContainer.getChildAt(i)).setImageDrawable(ContextCompat.getDrawable(this, R.drawable.default_dot));
            }
        }
        // Mark this indicator as selected
        ((ImageView)binding.bottomIndicatorContainer.getChildAt(activeStep)).setImageDrawable(ContextCompat.getDrawable(this, R.drawable.selected_dot));
    }


    @Override
    protected void onResume() {
        super.onResume();

        // If OFRegisterApp is active, check if the register app process has completed already if the user returned from Settings
        if(lastFragment instanceof OFRegisterApp) {
            if(VFApi.getAppRegistered()) {
                ((OFRegisterApp) lastFragment).setState();

                lastFragment = OnboardingStateUtil.getNextOnboardingFragment(this, lastFragment.getClass());

                // Stops if a fragment tagged with the next step's class name is already in the
                // manager, so the same step is not added twice.
                if (getSupportFragmentManager().findFragmentByTag(lastFragment.getClass().getName()) != null) {
                    return;
                }

                // commitNow runs the transaction at once, so the container's child count read
                // below already includes the new step. Three step views, for example, highlight
                // dot 2.
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.fragmentContainer, lastFragment, lastFragment.getClass().getName())
                        .commitNow();

                Handler h = new Handler();
                h.postDelayed(() -> binding.scrollView.fullScroll(View.FOCUS_DOWN), 350);

                setActiveOnboardingStep(binding.fragmentContainer.getChildCount()-1 );

            }
        } else if( lastFragment instanceof OFInstallArCore) {
            // Check if user installed ArCore
            ArCoreApk.Availability availability = ArCoreApk.getInstance().checkAvailability(this);

            // Installed: the step shows success and onboarding advances. Too old or not installed:
            // the step shows its error. Unsupported or still checking: nothing changes.
            switch (availability) {
                case SUPPORTED_INSTALLED:
                    ((OFInstallArCore)lastFragment).setArCoreInstalled();
                    nextFragment();
                    break;
                case UNSUPPORTED_DEVICE_NOT_CAPABLE:
                    break;
                case SUPPORTED_APK_TOO_OLD:
                    ((OFInstallArCore)lastFragment).setInstallArCoreError(true);
                    break;
                case SUPPORTED_NOT_INSTALLED:
                    ((OFInstallArCore)lastFragment).setInstallArCoreError(true);
                    break;
                case UNKNOWN_CHECKING:
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Ends the self-reposting connectivity check.
        offlineWarningHandler.removeCallbacks(offlineWarningRunnable);
        super.onDestroy();
    }

    public void setContentUpdateSuccess() {
        if(lastFragment instanceof OFCheckContentUpdate) {
            ((OFCheckContentUpdate)lastFragment).setContentUpdateSuccess();
        }
    }

    public void startContentUpdate() {
        // Both overlays use the tag "ContentUpdateFragment", so nextFragment and
        // setDownloadCancelled close whichever one is showing.
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
                .add(R.id.overlayContainer, new VFCMSUpdateFragment(), "ContentUpdateFragment")
                .commit();
    }

    public void startAppUpdate() {

        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
                .add(R.id.overlayContainer, new VFCMSApkUpdateFragment(), "ContentUpdateFragment")
                .commit();
    }

    // This should probable be handled by an Observer/Interface
    public void nextFragment() {
        // Kept so lastFragment can be restored if the transaction throws.
        Fragment previousFragment = lastFragment;
        try {

            // If content update fragment is active, hide it
            Fragment contentUpdate = getSupportFragmentManager().findFragmentByTag("ContentUpdateFragment");

            if(contentUpdate != null) {
                getSupportFragmentManager().beginTransaction()
                        .setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
                        .remove(contentUpdate)
                        .commit();
            }

            // Needs lastFragment to be non-null, which onCreate guarantees.
            lastFragment = OnboardingStateUtil.getNextOnboardingFragment(this, lastFragment.getClass());

            // OnboardingStateUtil returns a new OFAllDone even when OFAllDone was the last step,
            // so a call from the final step ends here without adding anything.
            if (previousFragment.getClass().getName().equals(lastFragment.getClass().getName())) {
                return;
            }

            if (getSupportFragmentManager().findFragmentByTag(lastFragment.getClass().getName()) != null) {
                return;
            }

            // If this is the last step, hide indicator container
            if(lastFragment instanceof OFAllDone) {
                binding.bottomIndicatorContainer.setVisibility(View.GONE);
            }

            // commit() throws IllegalStateException if the activity's state has already been
            // saved; the catch below handles that.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragmentContainer, lastFragment, lastFragment.getClass().getName())
                    .commit();

            // Incremented only after the add succeeds, so a retried call does not skip a dot.
            activeOnboardingStep ++;

            setActiveOnboardingStep(activeOnboardingStep);

            Handler h = new Handler();
            h.postDelayed(() -> binding.scrollView.fullScroll(View.FOCUS_DOWN), 500);
        } catch (IllegalStateException e) {
            // The step is rolled back and the whole method retried after 500 ms; retries continue
            // until a commit succeeds.
            lastFragment = previousFragment;
            // If this is being executed before the activity resumes, launch nextFragment after slight delay instead
            new Handler().postDelayed(() -> {
                nextFragment();
            }, 500);
        }
    }
}
