package com.lanmerix.atlasclient.onboarding;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.fragment.app.Fragment;

import com.google.ar.core.ArCoreApk;
import com.lanmerix.atlasclient.VFApi;

/**
 * Stores step completion in SharedPreferences, keyed by fully qualified class name. Renaming or
 * moving a step class makes its flag read as incomplete.
 */
public class OnboardingStateUtil {

    private static final String ONBOARDING_STATE_PREFS = "ONBOARDING_STATE_PREFS";

    public static void setOnBoardingStepComplete(Context context, Class clazz) {
        // apply() writes to disk later, but later reads in this process see the value at once.
        SharedPreferences.Editor editor = context.getSharedPreferences(ONBOARDING_STATE_PREFS, Context.MODE_PRIVATE).edit();

        editor.putBoolean(clazz.getName(), true);
        editor.apply();
    }

    public static void unsetOnBoardingStepComplete(Context context, Class clazz) {
        SharedPreferences.Editor editor = context.getSharedPreferences(ONBOARDING_STATE_PREFS, Context.MODE_PRIVATE).edit();

        editor.putBoolean(clazz.getName(), false);
        editor.apply();
    }

    /**
     * A missing key reads as false. In release builds update-check and register always read true,
     * so unsetting them has no effect there.
     */
    public static boolean getOnboardingStepComplete(Context context, Class clazz) {

        // If build is release version, treat OFCheckAppUpdate and OFRegisterApp as completed regardless of stored value
        if(clazz == OFCheckAppUpdate.class || clazz == OFRegisterApp.class) {
            if(VFApi.getBuildType(context).equals("release")) {
                return true;
            }
        }

        return context.getSharedPreferences(ONBOARDING_STATE_PREFS, Context.MODE_PRIVATE).getBoolean(clazz.getName(), false);
    }

    /**
     * Walks the fixed order update, login, register, content, ARCore, done, starting after
     * lastClass. Each completed step passes on to the next, and the first incomplete step is
     * returned. null starts from the beginning.
     */
    public static Fragment getNextOnboardingFragment(Context context, Class lastClass) {

        Fragment fragment = null;
        // Once a fragment is chosen, lastClass stays put, so the later checks in the chain do not
        // run.
        if(lastClass == null) {
            // No previous step, start with the app update check
            if(!OnboardingStateUtil.getOnboardingStepComplete(context, OFCheckAppUpdate.class)) {
                fragment = new OFCheckAppUpdate();
            } else {
                lastClass = OFCheckAppUpdate.class;
            }
        }

        // After app update, check for login state
        if(lastClass == OFCheckAppUpdate.class) {
            if(getOnboardingStepComplete(context, OFAppLogin.class)) {
                lastClass = OFAppLogin.class;
            } else {
                fragment = new OFAppLogin();
            }

        }

        // After login, check for registration state
        if(lastClass == OFAppLogin.class) {
            if(getOnboardingStepComplete(context, OFRegisterApp.class)) {
                lastClass = OFRegisterApp.class;
            } else {
                fragment = new OFRegisterApp();
            }
        }

        // After registration, check for content update
        if(lastClass == OFRegisterApp.class) {
            if(getOnboardingStepComplete(context, OFCheckContentUpdate.class)) {
                lastClass = OFCheckContentUpdate.class;
            } else {
                fragment = new OFCheckContentUpdate();
            }
        }
        if(lastClass == OFCheckContentUpdate.class) {
            if(getOnboardingStepComplete(context, OFInstallArCore.class)) {
                lastClass = OFInstallArCore.class;
            } else {
                fragment = new OFInstallArCore();
            }
        }

        // When ARCore needs no install (installed or unsupported), the step is marked complete
        // here as a side effect and skipped. Example: content done and ARCore installed gives
        // OFAllDone.
        if(fragment instanceof OFInstallArCore) {
            // Check if user need to install Ar Core
            ArCoreApk.Availability availability = ArCoreApk.getInstance().checkAvailability(context);

            boolean installArcoreEnabled = false;

            switch (availability) {
                //Only set the last option to true if ARCore needs to be updated
                case SUPPORTED_INSTALLED:
                case UNSUPPORTED_DEVICE_NOT_CAPABLE:
                    break;
                default:
                    installArcoreEnabled = true;
            }

            if(!installArcoreEnabled) {
                OnboardingStateUtil.setOnBoardingStepComplete(context, OFInstallArCore.class);

                // Check if the OFAllDone step is complete
                if(!OnboardingStateUtil.getOnboardingStepComplete(context, OFAllDone.class)) {
                    // Show OFAllDone step
                    fragment = new OFAllDone();
                } else {
                    // OFAllDone is already complete, nothing left to show
                    fragment = null;
                    // Setting lastClass here skips the check after this block. The null fallback
                    // still yields OFAllDone.
                    lastClass = OFAllDone.class;
                }
            }
        }

        if(lastClass == OFInstallArCore.class) {
            if(!OnboardingStateUtil.getOnboardingStepComplete(context, OFAllDone.class)) {
                fragment = new OFAllDone();
            }
        }

        // At this point we have either a new fragment to add, or we've reached the end of onboarding
        if(fragment == null) {
            // Never returns null. An unknown lastClass, or a finished flow, returns OFAllDone.
            fragment = new OFAllDone();
        }

        return fragment;
    }
}
