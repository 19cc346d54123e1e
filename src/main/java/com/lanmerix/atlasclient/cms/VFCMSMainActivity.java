/*
 * Starts the client when the app launches. It first resets shared passwords and the app token,
 * styles the status bar, and stores any consumer and user identifiers carried by a registration
 * deep link. It then checks the login addon session and either hands off to onboarding or
 * continues in initiateApp. initiateApp decides whether to register the device, reports the app
 * start to the CMS and records a share code; appInit then checks the kill switch, unpacks bundled
 * content if there is any, and calls startAppOrUpdate. startAppOrUpdate launches the app, offers
 * an APK update, or adds a content update fragment. When registration starts, appInit waits until
 * the activity has been paused and resumed once, which the two boolean fields track between
 * initiateApp, onPause and onPostResume.
 */
package com.lanmerix.atlasclient.cms;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.google.common.collect.ImmutableMap;
import com.orhanobut.logger.Logger;
import com.lanmerix.app_login_addon.AppLoginAddon;
import com.lanmerix.app_login_addon.AppLoginStateHelper;
import com.lanmerix.app_login_addon.VFAppLoginFeature;
import com.lanmerix.atlasclient.VFApi;
import com.lanmerix.atlasclient.VFAtlasRemoteService;
import com.lanmerix.atlasclient.VFEasyAtlas;
import com.lanmerix.atlasclient.VFRegistrationParser;
import com.lanmerix.atlasclient.dialog.AppUpdateDialogFragment;
import com.lanmerix.atlasclient.downloader.VFDownloadService;
import com.lanmerix.atlasclient.fragments.VFCMSApkUpdateFragment;
import com.lanmerix.atlasclient.fragments.VFCMSUpdateFragment;
import com.lanmerix.atlasclient.model.VFPasswordProtectionManager;
import com.lanmerix.atlasclient.model.database.VFApp;
import com.lanmerix.atlasclient.model.database.VFFeatureItem;
import com.lanmerix.atlasclient.model.queries.VFAppQuery;
import com.lanmerix.atlasclient.onboarding.OFAppLogin;
import com.lanmerix.atlasclient.onboarding.OnboardingActivity;
import com.lanmerix.atlasclient.onboarding.OnboardingStateUtil;
import com.lanmerix.atlasclient.registration.VFRegisterUtils;
import com.lanmerix.atlasclient.servicefactory.VFServiceGenerator;
import com.lanmerix.atlasclient.utils.LanguageIdUtil;
import com.lanmerix.atlasclient.utils.StringUtil;
import com.lanmerix.atlasclient.utils.VFDateParser;
import com.lanmerix.atlasclient.utils.VFFeatureLoader;
import com.lanmerix.atlasclient.utils.VFHumanReadableFilesizeConverter;
import com.lanmerix.atlasclient.utils.VFStringUtil;
import com.lanmerix.atlasclient.utils.VFUpdaterUtils;
import com.lanmerix.atlasclient.vamdisable.VFKillHandler;
import com.lanmerix.codebase.R;
import com.lanmerix.codebase.databinding.ActivityAtlasStartingBinding;
import com.lanmerix.logging_analytics.KeenIOHelper;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Launcher screen whose only job is to route into the content app, onboarding or an update flow;
 * it finishes itself once the app has been started.
 */
public class VFCMSMainActivity extends AppCompatActivity {

    /**
     * Set true by initiateApp when device registration begins, so appInit is skipped there;
     * onPostResume later reads it, clears it and runs appInit exactly once.
     */
    protected boolean startOrUpdateWasDelayed = false;
    /**
     * Set by onPause and cleared in onPostResume, so the deferred appInit runs only on a resume
     * that follows a pause, never on the first resume right after onCreate.
     */
    protected boolean activityWasPaused = false;

    /**
     * Holds the inflated starting layout; the "update later" fallback uses it to add a message to
     * rootFrameLayout and hide the progress bar.
     */
    private ActivityAtlasStartingBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Clear shared pws
        VFPasswordProtectionManager.clearSharedPasswords(this);

        // Make sure the original app token is used
        VFApi.forceSetAppToken(VFApi.getOriginalAppToken(this), this);

        // Status bar styling applies only from API 21, where the bar background can be drawn by
        // the window instead of being translucent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);


            // From API 23 the light status bar flag turns the icons dark, so a white bar stays
            // readable; API 21 and 22 lack that flag, so a light gray bar is used instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                View decor = getWindow().getDecorView();
                //noinspection deprecation
                window.setStatusBarColor(Color.WHITE);
                decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                //noinspection deprecation
                window.setStatusBarColor(Color.LTGRAY);
            }
        }

        // The content view must be set here, before any later code touches binding.rootFrameLayout
        // or binding.progressBar.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_atlas_starting);

        // Features are re-parsed only when a language was stored before (non-empty) and it differs
        // from the id mapped from the current device locale, so content follows a change of system
        // language; an empty stored language skips this step.
        if (!(VFApi.getUsedLang(this).equals("")) &&
                !LanguageIdUtil.mapLanguageId(Locale.getDefault().getLanguage())
                        .equals(VFApi.getUsedLang(this))) {
            VFEasyAtlas.reParseFeatures(this,
                    VFApi.getAppToken(this),
                    VFApi.getRequestLiveVersion(this));
        }

        // Deep link data, if the activity was opened by one; it is read again in initiateApp to
        // look for a share code.
        Uri data = this.getIntent().getData();

        boolean registerDeviceAllowed = true;
        // Only URIs whose text contains "register?" count as registration links; the parser
        // extracts every field, and each field below is stored independently, so one bad field
        // does not stop the others.
        if (data != null && data.toString().contains("register?")) {
            String url = data.toString();
            VFRegistrationParser parser = new VFRegistrationParser(url);
            parser.parse();

            // Stays -1 when the consumer id is missing or not numeric, and that -1 stops every
            // "consumer" analytics property below from being added.
            int consumerId = -1;

            try {
                // Integer.parseInt throws NumberFormatException for null as well as non-numeric
                // text, so an absent id simply leaves nothing stored.
                consumerId = Integer.parseInt(parser.getConsumerId());
                VFApi.setConsumerId(this, consumerId);
            } catch (NumberFormatException ignored) {

            }

            try {
                int consumerDeviceId = Integer.parseInt(parser.getConsumerDeviceId());
                VFApi.setConsumerDeviceId(this, consumerDeviceId);
                if (consumerId != -1) {
                    // The global "consumer" property pairs the parsed consumer id with the device
                    // id; it is only built when both ids parsed as numbers.
                    KeenIOHelper.addGlobalProperty("consumer", ImmutableMap.builder()
                            .put("id", consumerId)
                            .put("device_id", consumerDeviceId)
                            .build());
                }
            } catch (NumberFormatException ignored) {

            }

            try {
                // The device token is stored as the parser returns it, and it is paired with the
                // consumer id for analytics only when that id was valid.
                String consumerDeviceToken = parser.getConsumerDeviceToken();
                VFApi.setConsumerDeviceToken(this, consumerDeviceToken);
                if (consumerId != -1) {
                    KeenIOHelper.addGlobalProperty("consumer", ImmutableMap.builder()
                            .put("id", consumerId)
                            .put("consumer_device_token", consumerDeviceToken)
                            .build());
                }
            } catch (NumberFormatException ignored) {

            }


            try {
                // The consumer token is handled like the device token: stored as is, and added to
                // the analytics "consumer" property only with a valid consumer id.
                String consumerToken = parser.getConsumerToken();
                VFApi.setConsumerToken(this, consumerToken);
                if (consumerId != -1) {
                    KeenIOHelper.addGlobalProperty("consumer", ImmutableMap.builder()
                            .put("id", consumerId)
                            .put("consumer_token", consumerToken)
                            .build());
                }
            } catch (NumberFormatException ignored) {

            }

            try {
                // The CMS user id is stored and sent with every analytics event as a global
                // property, but only when it parses as a number.
                int cmsUserId = Integer.parseInt(parser.getCmsUserId());
                VFApi.setCmsUserId(this, cmsUserId);

                KeenIOHelper.addGlobalProperty("cms_user_id", cmsUserId);
            } catch (NumberFormatException ignored) {

            }

            try {
                // The company user id follows the same rule: it is stored and added as a global
                // analytics property only when it is numeric.
                int companyUserId = Integer.parseInt(parser.getCompanyUserId());
                VFApi.setCompanyUserId(this, companyUserId);

                KeenIOHelper.addGlobalProperty("company_user_id", companyUserId);
            } catch (NumberFormatException ignored) {

            }


            String accessToken = parser.getAccessToken();
            String encryptedMail = parser.getEncryptedMail();

            // A registration link marks the app as registered and keeps its access token and
            // encrypted mail for later use.
            VFApi.setAppRegistered(this);
            VFApi.setAppRegisterAccessToken(this, accessToken);
            VFApi.setAppRegisterEncryptedMail(this, encryptedMail);

            VFApi.getAppRegistered();
            VFApi.getAppRegisterAccessToken();
            VFApi.getAppRegisteredMail();

            // Clearing registerDeviceAllowed keeps initiateApp from registering again, and with
            // startOrUpdateWasDelayed false, appInit runs straight away instead of waiting for a
            // resume.
            registerDeviceAllowed = false;
            startOrUpdateWasDelayed = false;
        }

        // Now check if App Login is Set

        String LOGIN_IDENTIFIER = AppLoginAddon.ADDON_IDENTIFIER;

        // The login addon feature stays null when no addon of the AppLoginAddon type is found by
        // either lookup below.
        VFFeatureItem login = null;
        // Only try to check from DB if DB is here
        if (!VFApi.isDataBaseInitialized(this)) {
            login = VFEasyAtlas.checkIfLoginAddonIsPresent(this, LOGIN_IDENTIFIER);
        } else {
            // We assume its not here
            try {
                // An empty query result makes get(0) throw, and the catch leaves login null, which
                // the code then treats as "no login addon".
                login = VFAppQuery.getFeaturesWithType(VFApi.getAppToken(this), LOGIN_IDENTIFIER).get(0);
            } catch (Exception ignore) {

            }
        }

        // We have a login, therefore we check if the login session expired
        if (login != null) {
            // Grab the Login-Feature
            VFAppLoginFeature appLoginFeature = (VFAppLoginFeature) (VFFeatureLoader.getSharedInstance()
                    .loadFeatureWithoutStarting(VFApi.getAppToken(this),
                            login,
                            null,
                            this,
                            false));

            // When the feature loads, the addon is flagged as present and its session check
            // interval is stored; an expired session logs the user out before anything starts.
            if (appLoginFeature != null) {
                VFApi.setLoginAddonPresent(this, true);
                // Store the session expiration duration of the addon

                VFApi.setLoginAddonSessionExpirationDuration(this,
                        appLoginFeature.getCheckSessionIntervalInMillis());
                if (AppLoginStateHelper.isAppLoginSessionExpired(this, appLoginFeature)) {
                    AppLoginAddon.Logout(this);
                }
            } else {
                // If the feature could not be loaded,
                // mark the Onboarding step as completed.
                OnboardingStateUtil.setOnBoardingStepComplete(this, OFAppLogin.class);
            }
        } else {
            // Without a login addon the app login onboarding step is marked complete, so
            // onboarding does not ask for a login.
            OnboardingStateUtil.setOnBoardingStepComplete(this, OFAppLogin.class);
        }

        // Onboarding is opened only when it is not done yet, the intent lacks a true
        // FORCE_START_APP extra, and the build type is not exactly "release"; a release build
        // always goes straight to initiateApp.
        if (!VFApi.isOnboardingDone(this) &&
                !getIntent().getBooleanExtra("FORCE_START_APP", false) &&
                !VFApi.getBuildType(this).equals("release")) {
            // Start Onboarding
            startActivity(new Intent(this, OnboardingActivity.class));
            // finish is posted through a Handler so it runs after onCreate has returned and the
            // onboarding activity has been started.
            new Handler().post(this::finish);
        } else {
            // Here comes your init action:
            initiateApp(registerDeviceAllowed);
        }
    }

    /**
     * Called from onCreate, and public so it can be reached from outside; it narrows
     * registerDeviceAllowed step by step, and any single condition can turn it off. Example: build
     * type "staging", online, not registered and not forced leaves it true, so registration starts
     * and appInit is deferred.
     */
    public void initiateApp(boolean registerDeviceAllowed) {
        // Mark the onboarding as done
        VFApi.setOnboardingDone(this, true);

        // Check if we need to register the device...
        // A forced start never registers; otherwise we only register if we havent registered
        // and only in the following conditions...and if have an active internet connection!
        if (getIntent().getBooleanExtra("FORCE_START_APP", false)) {
            // Forced. So we dont register...
            registerDeviceAllowed = false;
        } else if (VFApi.getAppRegistered()) {
            // Already registered, so we dont register!
            registerDeviceAllowed = false;
        }

        // No registration without an internet connection
        if (!VFUpdaterUtils.isOnline(this)) {
            // An offline device never registers, whatever the caller passed.
            registerDeviceAllowed = false;
        }

        // Build types containing "dev" or "debug" never register, so a type such as "devRelease"
        // is excluded too.
        if (VFApi.getBuildType(this).contains("dev") || VFApi.getBuildType(this).contains("debug")) {
            // Dont register on dev or debug builds!
            registerDeviceAllowed = false;
        }

        // Registration is started only for build types not containing "release";
        // startOrUpdateWasDelayed then holds back appInit until onPostResume, after the activity
        // has been paused and resumed.
        if (!(VFApi.getBuildType(this).contains("release")) && registerDeviceAllowed) {
            startOrUpdateWasDelayed = true;
            VFRegisterUtils.registerDevice(this);
        }


        // Send the appstart event to cms:
        if (VFApi.isOnboardingDone(this) &&
                (VFApi.getBuildType(this).equals("live") || VFApi.getBuildType(this).equals("release"))) {
            // Onboarding was just marked done above, so in practice the app start is reported only
            // for build types exactly "live" or "release".
            sendAppStartToCms();
        }

        if (getIntent().getData() != null &&
                getIntent().getData().toString().contains("share")) {
            // For a link containing "share", the last path component of the URI is stored as the
            // share code the app should open with.
            VFApi.setAppWantsToStartWithSharecode(StringUtil.getLastPathComponentOfString(
                    getIntent().getData().toString()), this);
        }

        if (!startOrUpdateWasDelayed) {
            // Runs now unless registration deferred it; otherwise onPostResume calls appInit
            // later.
            appInit();  // Here comes your init action:
        }
    }

    /**
     * Works in up to two launches: when no consumer device token is stored yet, it only asks the
     * CMS for tokens and returns, so the app start itself is reported on a later launch once the
     * tokens are saved. All calls are enqueued asynchronously, and every failure is sent to
     * sendBugsnagReport.
     */
    private void sendAppStartToCms() {
        VFServiceGenerator serviceGenerator = new VFServiceGenerator();

        VFAtlasRemoteService cmsAPIInterface = serviceGenerator.createServiceWithDistCredentials(
                VFAtlasRemoteService.class,
                this
        );

        // A missing device token with no consumer token requests both tokens; with a consumer
        // token present, only a new device token is requested for that consumer.
        if (VFApi.getConsumerDeviceToken(this) == null) {
            if (VFApi.getConsumerToken(this) == null) {
                // Get new consumer token
                cmsAPIInterface.getNewConsumerAndDeviceToken(new HashMap<String, String>() {
                    {
                        // The request body identifies the device by its UUID, OS version, used
                        // language and model; the fields are filled by an anonymous HashMap
                        // initializer.
                        put("device_id", VFRegisterUtils.getUUid(VFCMSMainActivity.this));
                        put("os", "android");
                        put("os_version", Build.VERSION.RELEASE);
                        put("lang", VFApi.getUsedLang(VFCMSMainActivity.this));
                        put("model", Build.MODEL);
                    }
                }).enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(
                            Call<ResponseBody> call,
                            Response<ResponseBody> response) {
                        int responseCode = response.code();

                        // Integer division groups status codes by class, so 404 gives 4 and 503
                        // gives 5; every other class, including 3xx, is treated as success and its
                        // body is parsed.
                        switch (responseCode / 100) {
                            case 4:
                            case 5:
                                sendBugsnagReport("New ConsumerToken registration failed with: " + responseCode);
                                break;

                            default:

                                try {
                                    JSONObject data = new JSONObject(response.body().string());

                                    // Both tokens are saved from the JSON body; a missing key
                                    // throws JSONException, which is reported and leaves neither
                                    // of the keys that follow it stored.
                                    VFApi.setConsumerToken(VFCMSMainActivity.this, data.getString("consumer_token"));
                                    VFApi.setConsumerDeviceToken(VFCMSMainActivity.this, data.getString("consumer_device_token"));

                                } catch (IOException e) {
                                    e.printStackTrace();
                                    sendBugsnagReport("New ConsumerToken response could not be read: " + e.getMessage());
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    sendBugsnagReport("New ConsumerToken response could not be parsed: " + e.getMessage());
                                }
                        }

                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        sendBugsnagReport("Couldnt register new ConsumerToken: :\n" + t.getMessage());
                    }
                });
            } else {
                // We have a Consumer Token -> request new device token
                cmsAPIInterface.getNewDeviceTokenForConsumer(VFApi.getConsumerToken(this), new HashMap<String, String>() {
                    {
                        put("consumer", VFApi.getConsumerToken(VFCMSMainActivity.this));
                        put("device_id", VFRegisterUtils.getUUid(VFCMSMainActivity.this));
                        put("os", "android");
                        put("os_version", Build.VERSION.RELEASE);
                        put("lang", VFApi.getUsedLang(VFCMSMainActivity.this));
                        put("model", Build.MODEL);
                    }
                }).enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(
                            Call<ResponseBody> call,
                            Response<ResponseBody> response) {
                        int responseCode = response.code();

                        switch (responseCode / 100) {
                            case 4:
                            case 5:
                                sendBugsnagReport("New ConsumerDeviceToken" +
                                        " registration failed with: " + responseCode);
                                break;

                            default:
                                try {
                                    JSONObject data = new JSONObject(response.body().string());

                                    // Only the device token is saved here, because the consumer
                                    // token already exists.
                                    VFApi.setConsumerDeviceToken(VFCMSMainActivity.this, data.getString("consumer_device_token"));

                                } catch (IOException e) {
                                    e.printStackTrace();
                                    sendBugsnagReport("New ConsumerDeviceToken response could not be read: " + e.getMessage());
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    sendBugsnagReport("New ConsumerDeviceToken response could not be parsed: " + e.getMessage());
                                }
                        }

                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        sendBugsnagReport("Couldnt register new ConsumerDeviceToken: :\n" + t.getMessage());
                    }
                });

            }
            // Returning here means no app start is reported on this launch; the token callbacks do
            // not retry it.
            return;
        }

        // Built on the calling thread, so the preference and database reads below happen before
        // the request is enqueued.
        HashMap<String, String> body = new HashMap<String, String>() {
            {
                put("consumer_token", VFApi.getConsumerToken(VFCMSMainActivity.this));
                put("consumer_device_token", VFApi.getConsumerDeviceToken(VFCMSMainActivity.this));

                // The channel follows the live or draft content flag, the same flag used to pick
                // which content version is started.
                if (VFApi.getRequestLiveVersion(VFCMSMainActivity.this)) {
                    put("channel", "live");
                } else {
                    put("channel", "draft");
                }

                if (VFApi.getAppVersionName(VFCMSMainActivity.this) != null
                        && VFApi.getAppVersion(VFCMSMainActivity.this) != 0) {
                    // Sent only when both a name and a non-zero build number are known, formatted
                    // as name, " b" and the number; name "2.1" with build 45 gives "2.1 b45".
                    put("app_version", VFApi.getAppVersionName(VFCMSMainActivity.this) + " b" + VFApi.getAppVersion(VFCMSMainActivity.this));
                }

                VFApp curApp = VFAppQuery.getApp(VFApi.getAppToken(VFCMSMainActivity.this));

                if (curApp != null) {
                    // The content revision is the version of the locally stored app record, and it
                    // is left out when no record exists for the token.
                    put("content_revision", String.valueOf(curApp.getVersion()));
                }

                if (VFApi.getClientVersionName() != null) {
                    put("client_version", VFApi.getClientVersionName());
                }

                if (VFApi.getBuildType(VFCMSMainActivity.this) != null) {
                    String buildType = VFApi.getBuildType(VFCMSMainActivity.this);
                    // "live" in any letter case is reported as "default"; every other build type
                    // is sent unchanged.
                    if (buildType.toLowerCase().equals("live")) {
                        buildType = "default";
                    }
                    put("build_configuration", buildType);
                }
            }
        };

        // Now send appstart...
        cmsAPIInterface.sendDeviceInfoToCms(
                VFApi.getConsumerToken(this),
                VFApi.getConsumerDeviceToken(this),
                body).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                int responseCode = response.code();

                // The same status grouping as the token requests is used: 4xx and 5xx are
                // reported, and every other code is read as a result.
                switch (responseCode / 100) {
                    case 4:
                    case 5:
                        sendBugsnagReport("Cms appstart registration failed: " + responseCode);
                        break;

                    default:

                        JSONObject responseBody;
                        try {
                            responseBody = new JSONObject(response.body().string());
                            // A true "disabled" flag stores the build as disabled with the
                            // server's reason; a body without these keys throws JSONException,
                            // which is only printed.
                            if (responseBody.getBoolean("disabled")) {
                                VFKillHandler.setBuildDisabled(
                                        responseBody.getString("disabled_reason"),
                                        VFCMSMainActivity.this);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        break;
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                sendBugsnagReport("Cms appstart registration failed: :\n" + t.getMessage());
            }
        });
    }


    /**
     * Bugsnag is reached through reflection, so the class compiles and runs without that library;
     * if the class or its notify(Throwable) method is missing, only a stack trace is printed.
     */
    public void sendBugsnagReport(final String errorMessage) {
        // Dynamically load Bugsnag

       try {
            Class<?> bugsnag = Class.forName("com.bugsnag.android.Bugsnag");

            Method notify = bugsnag.getMethod("notify", Throwable.class);
            // The method is static, so the target is null; an anonymous Exception subclass
            // overrides getMessage to carry the report text.
            notify.invoke(null, new Exception() {
                @Override
                public String getMessage() {
                    return errorMessage;
                }
            });
        } catch (ClassNotFoundException e) {
            // No Bugsnag installed
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            // No Bugsnag installed with the right methods
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    /**
     * Public entry point run either directly from initiateApp or after the deferred registration
     * from onPostResume. It checks the kill switch first, then unpacks bundled content when
     * present, and otherwise goes straight to startAppOrUpdate.
     */
    public void appInit() {

        // The kill switch callback always returns true; the disabled state is read from VFApi
        // right after this call instead of from the callback.
        VFEasyAtlas.checkKillswitch(this, (errorMessage, errorCode) -> true);

        // Get the current state of the app (if its disabled)
        if (VFApi.getAppDisabled()) {
            // Show the disabled dialog
            VFKillHandler.showAppKilledDialog(this);
            // A disabled app shows the killed dialog and stops here, so no content is unpacked or
            // started.
            return;
        }

        // App isn't disabled, do stuff!

        // Yay, there is data ready to be unpacked:
        if (VFEasyAtlas.getHasUnpackedContent()) {
            // Unpack the bundled app; the provided callback is called once it's done.
            VFEasyAtlas.unpackBundledApp(this,
                    VFApi.getAppToken(this),
                    VFApi.getRequestLiveVersion(this),
                    (errMessage, errCode) -> {
                        // After a successful unpack the app is started directly, and
                        // startAppOrUpdate is the fallback when startApp reports false.
                        if (VFEasyAtlas.SUCCESS(errCode)) {
                            // App is unpacked, we can start the app via this method
                            if (!VFEasyAtlas.startApp(VFCMSMainActivity.this,
                                    VFApi.getAppToken(VFCMSMainActivity.this),
                                    VFApi.getRequestLiveVersion(VFCMSMainActivity.this))) {
                                startAppOrUpdate();
                            }
                        } else if (VFEasyAtlas.BARE_AVAILABLE == errCode.intValue() || errCode.intValue() == 100) {
                            // Start the already installed app if possible:

                            if (!VFEasyAtlas.startApp(VFCMSMainActivity.this,
                                    VFApi.getAppToken(VFCMSMainActivity.this),
                                    VFApi.getRequestLiveVersion(VFCMSMainActivity.this))) {
                                startAppOrUpdate();
                            }
                        } else {
                            startAppOrUpdate();
                        }
                        // The unpack callback always returns false.
                        return false;
                    });

        } else {
            // Now we either start the app, or we download its content first!
            startAppOrUpdate();
        }
    }

    /**
     * Chooses one of three paths: force a content update when live content is requested but
     * missing locally, start the app and record launch analytics, or check for an APK update
     * before offering a content update.
     */
    public void startAppOrUpdate() {
        // ############## This application needs an update ##########################
        if (VFApi.getRequestLiveVersion(this) &&
                !VFEasyAtlas.checkContentAvailLocal(this, VFApi.getAppToken(this))) {

            // APP is currently not available... so we enforce the update!
            getSupportFragmentManager().beginTransaction()
                    .setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
                    .add(R.id.rootFrameLayout, new VFCMSUpdateFragment())
                    .commit();

        } else if (VFEasyAtlas.startApp(this, VFApi.getAppToken(this), VFApi.getRequestLiveVersion(this))) {
            // App started.
            KeenIOHelper.addGlobalProperty("app_token", VFApi.getAppToken(this));
            // Reached only when startApp returned true; the launch hit and the events below are
            // all keyed by the current app token.
            KeenIOHelper.sendLaunchHit(this, VFApi.getAppToken(this));

            // The "vfkeen" preferences remember firstlaunch, appversion and clientversion, so each
            // analytics event is sent once per change.
            SharedPreferences events = getSharedPreferences("vfkeen", Context.MODE_PRIVATE);
            // On the first launch an "installation" event is sent and both versions are stored, so
            // the checks in the else branch have values to compare with from the next launch on.
            if (events.getBoolean("firstlaunch", true)) {
                KeenIOHelper.sendEvent("events",
                        ImmutableMap.builder()
                                .put("event_type", "installation")
                                .put("source", ImmutableMap.builder()
                                        .put("type", "app")
                                        .put("token", VFApi.getAppToken(this))
                                        .build())
                                .build());
                SharedPreferences.Editor editor = events.edit();

                editor.putBoolean("firstlaunch", false);
                editor.putString("appversion", VFAppQuery.getApp(VFApi.getAppToken(this)).getVersion() + "");
                editor.putString("clientversion", VFApi.getClientVersionName());
                editor.apply();
            } else {
                String oldAppVersion = events.getString("appversion", null);
                String newAppVersion = VFAppQuery.getApp(VFApi.getAppToken(this)).getVersion() + "";
                // A changed content version sends an "update" event; for example, stored "12" and
                // current "13" sends the event and stores "13". The stored version is null before
                // any launch saved it, which also counts as a change.
                if (!newAppVersion.equals(oldAppVersion)) {
                    KeenIOHelper.sendEvent("events",
                            ImmutableMap.builder()
                                    .put("event_type", "update")
                                    .put("source", ImmutableMap.builder()
                                            .put("type", "app")
                                            .put("token", VFApi.getAppToken(this))
                                            .build())
                                    .build());
                    SharedPreferences.Editor editor = events.edit();
                    editor.putString("appversion", newAppVersion);
                    editor.apply();
                }

                String oldClientVersion = events.getString("clientversion", null);

                // A changed client version sends an "upgrade" event instead and stores the new
                // client version name.
                if (!VFApi.getClientVersionName().equals(oldClientVersion)) {
                    KeenIOHelper.sendEvent("events",
                            ImmutableMap.builder()
                                    .put("event_type", "upgrade")
                                    .put("source", ImmutableMap.builder()
                                            .put("type", "app")
                                            .put("token", VFApi.getAppToken(this))
                                            .build())
                                    .build());
                    SharedPreferences.Editor editor = events.edit();
                    editor.putString("clientversion", VFApi.getClientVersionName());
                    editor.apply();
                }
            }

            Intent mainIntent = new Intent(this, VFDownloadService.class);
            // The application context binds the download service so the binding is not tied to
            // this finishing activity; the connection removes the service's notification and then
            // unbinds itself at once.
            getApplicationContext().bindService(mainIntent, new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName className, IBinder service) {
                    VFDownloadService.LocalBinder binder = (VFDownloadService.LocalBinder) service;
                    VFDownloadService downloadService = binder.getService();

                    downloadService.removeNotification();
                    getApplicationContext().unbindService(this);
                }

                @Override
                public void onServiceDisconnected(ComponentName arg0) {

                }
            }, Context.BIND_AUTO_CREATE);

            //Make sure to finish the action on close
            new Handler().postDelayed(this::finish, 000);

        } else {

            // First check if there is an APK update available..

            VFEasyAtlas.checkAppPackageUpdateAvail(this, (version, errCode) -> {
                // The version list is read by position: index 1 is shown as the version, index 2
                // is parsed as the release date, and index 3 is the size in bytes, which
                // Long.parseLong turns into the human-readable size.
                if (version != null) {
                    // There is an apk update available

                    // Lookup human readable date:

                    Date updateDate = VFDateParser.toDate(version.get(2));
                    // The dialog takes two listeners: the first adds the APK update fragment, and
                    // the second ("later") continues with the content update.
                    AppUpdateDialogFragment updDialog = new AppUpdateDialogFragment();

                    updDialog.init(v -> getSupportFragmentManager().beginTransaction()
                                    .setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
                                    .add(R.id.rootFrameLayout, new VFCMSApkUpdateFragment())
                                    .commit(),
                            v -> {
                                // Update later
                                // First, check if the content is available locally
                                if (!VFEasyAtlas.checkContentAvailLocal(VFCMSMainActivity.this, VFApi.getAppToken(VFCMSMainActivity.this))) {
                                    // Lets try a refresh first to see if that helps
                                    VFCMSUpdaterLifecycleCallbacks.updateDist(VFCMSMainActivity.this);


                                    // After a delay, show that no download is possible
                                    new Handler().postDelayed(() -> {
                                        // Three seconds after the dist refresh is started, a
                                        // centred message replaces the progress bar so the user
                                        // learns that no download is possible.
                                        TextView tv = new TextView(VFCMSMainActivity.this);
                                        tv.setText(VFStringUtil.getString(
                                                tv.getContext(),
                                                "activity_atlas_starting_cannot_setup",
                                                R.string.no_download_possible));
                                        binding.rootFrameLayout.addView(tv);
                                        binding.progressBar.setVisibility(View.GONE);
                                        tv.setTextSize(18);
                                        tv.setTextColor(Color.BLACK);
                                        // The layout params are read only after addView, because
                                        // the FrameLayout creates them while adding the view;
                                        // reading them earlier would give null.
                                        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) tv.getLayoutParams();
                                        params.width = FrameLayout.LayoutParams.WRAP_CONTENT;
                                        params.height = FrameLayout.LayoutParams.WRAP_CONTENT;
                                        params.gravity = Gravity.CENTER;
                                    }, 3000);
                                    // Returning here keeps the content update fragment from
                                    // opening when no local content exists.
                                    return;
                                }

                                // Start the VFCMSUpdateFragment
                                getSupportFragmentManager().beginTransaction()
                                        .setCustomAnimations(android.R.anim.fade_in,
                                                android.R.anim.fade_out)
                                        .add(R.id.rootFrameLayout, new VFCMSUpdateFragment())
                                        .commit();
                            },
                            version.get(1),
                            VFDateParser.toRelative(updateDate, new Date(), 1),
                            VFHumanReadableFilesizeConverter.bytesToHuman(Long.parseLong(version.get(3))));
                    // The dialog is shown under its TAG, through the same fragment manager that
                    // the update fragments are added to.
                    updDialog.show(getSupportFragmentManager(), AppUpdateDialogFragment.TAG);

                } else {

                    // With no APK update, the content update fragment is added; commit throws
                    // IllegalStateException once the activity state has been saved, for example
                    // when the callback arrives in the background, and that case is only logged.
                    try {
                        // Start the VFCMSUpdateFragment
                        getSupportFragmentManager().beginTransaction()
                                .setCustomAnimations(android.R.anim.fade_in,
                                        android.R.anim.fade_out)
                                .add(R.id.rootFrameLayout, new VFCMSUpdateFragment())
                                .commit();
                    } catch (IllegalStateException e) {
                        Logger.wtf("Cannot add updateFragment...");
                    }
                }
                // The APK update callback always returns false.
                return false;
            });

        }
    }

    @Override
    protected void onPause() {
        // Records the pause so the next onPostResume knows the activity came back to the
        // foreground.
        activityWasPaused = true;
        super.onPause();
    }

    @Override
    protected void onPostResume() {
        // onPostResume runs after fragments have been resumed, so fragment transactions started
        // from appInit can commit here.
        super.onPostResume();

        // You can only enter the app, if onboarding
        // was completed
        if (!VFApi.isOnboardingDone(this)) {
            // While onboarding is not done, the deferred start is skipped and the flags are left
            // untouched.
            return;
        }

        // Both flags are cleared before appInit runs, so further resumes do not start the app a
        // second time.
        if (activityWasPaused) {
            activityWasPaused = false;

            if (startOrUpdateWasDelayed) {
                startOrUpdateWasDelayed = false;
                // Here comes your init action:
                appInit();
            }
        }
    }
}
