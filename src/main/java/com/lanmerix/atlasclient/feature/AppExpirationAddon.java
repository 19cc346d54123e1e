/*
 * Checks, each time an activity is created, whether the app's configured expiration moment has
 * passed. Once it has, it can wipe stored project data; while it approaches, it posts reminder
 * notifications. All settings live in static fields, so the lifecycle callback reads whatever the
 * last mapFeatureFields call stored, and instances put nothing of their own into a Parcel. Until
 * startFeature marks the values as parsed, each activity creation tries to look up and load this
 * feature for the current app token. Reminder progress is kept both in a static counter and in
 * private shared preferences, so each reminder step fires once across launches.
 */
package com.lanmerix.atlasclient.feature;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.orhanobut.logger.Logger;
import com.lanmerix.atlasclient.VFApi;
import com.lanmerix.atlasclient.VFAtlasFileManager;
import com.lanmerix.atlasclient.VFFeature;
import com.lanmerix.atlasclient.VFStaticSetupHelper;
import com.lanmerix.atlasclient.model.database.VFFeatureItem;
import com.lanmerix.atlasclient.model.database.VFFolderItem;
import com.lanmerix.atlasclient.model.database.VFManifestItem;
import com.lanmerix.atlasclient.model.database.VFProjectApp;
import com.lanmerix.atlasclient.model.database.VFProjectItem;
import com.lanmerix.atlasclient.model.queries.VFAppQuery;
import com.lanmerix.atlasclient.model.queries.VFItemQuery;
import com.lanmerix.atlasclient.utils.VFFeatureLoader;
import com.lanmerix.atlasclient.utils.VFSeedJsonParserHelper;
import com.lanmerix.atlasclient.utils.VFStringUtil;
import com.lanmerix.codebase.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDateTime;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class AppExpirationAddon extends VFFeature {

    /**
     * Channel id shared by the channel that startFeature creates and by every reminder builder; on
     * API 26 and later a notification posted to a channel that was never created is not shown.
     */
    public static final String EXPIRAION_NOTIFICATION_CHANNEL = "VFExpiration";
    public static final String FEATURE_NAME = "app_expiration_addon";

    /**
     * Static, so the latest mapFeatureFields result applies to every instance and to the callback;
     * while it is null the callback returns before any expiration check.
     */
    private static String expirationDate;
    private static String expirationReason;
    private static boolean deleteFilesOnExpire;
    private static boolean expirationReminders;

    private static final String expirationPrefsKey = "VFExpirationPrefs";
    /**
     * Reminder stage already shown: 0 none, 1 the 7-day, 2 the 3-day and 3 the 1-day reminder. It
     * is loaded from preferences in mapFeatureFields and raised by the callback.
     */
    private static int hasShownReminders;
    /**
     * Set only by startFeature; while it is false the callback tries again to find and load the
     * feature on each activity creation.
     */
    private static boolean hasParsedValues;

    /**
     * Only onActivityCreated does any work; the other lifecycle hooks are empty.
     */
    public static Application.ActivityLifecycleCallbacks expirationCallbacks = new Application.ActivityLifecycleCallbacks() {
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            if(!hasParsedValues){
                // While values are unparsed, activities whose class name contains "splashscreen"
                // in any letter case, and activities in the package compared on the next line,
                // return here and skip the expiration check entirely.
                if(activity.getClass().getName().toLowerCase().contains("splashscreen")) return;
                if(activity.getClass().getPackage().getName().equals("com.lanmerix.preview_app.activities")) return;
                String appToken = VFApi.getAppToken(activity);
                try {
                    VFFeatureItem expirationFeature = VFAppQuery.getFirstFeatureWithType(appToken, FEATURE_NAME);
                    // No feature of this type for the app means no expiration is configured, so
                    // nothing further runs for this activity.
                    if (expirationFeature == null) return;
                    String expirationFeatureToken = expirationFeature.getToken();
                    VFFeatureLoader.getSharedInstance().addAvailableFeature(FEATURE_NAME, AppExpirationAddon.class);
                    VFFeatureLoader.getSharedInstance().loadFeature(appToken, expirationFeatureToken, activity);
                } catch (IndexOutOfBoundsException indexException) {
                    // The failure is only logged, and control falls through to the date check with
                    // whatever static values are already set.
                    Logger.e("Error parsing expiration_addon");
                }
            }
            if (expirationDate == null) return;
            Date currentDate = new Date();
            // Parsed in the device's default time zone, with milliseconds required; a value in
            // another shape throws ParseException, which is printed, and neither deletion nor a
            // reminder happens.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.ENGLISH);
            Date expirationDateParsed;
            try {
                expirationDateParsed = dateFormat.parse(expirationDate);
                // With deletion enabled, this expired branch repeats on every activity creation
                // after the moment passes, not just the first time.
                if(expirationDateParsed.before(currentDate)){
                    if(deleteFilesOnExpire) {
                        // The four project tables are emptied, cleanUnused is called, and the
                        // stored reminder stage goes back to 0 in preferences. The static counter
                        // keeps its value until mapFeatureFields reloads it.
                        VFItemQuery.clearItemsFromDB(VFManifestItem.class);
                        VFItemQuery.clearItemsFromDB(VFFolderItem.class);
                        VFItemQuery.clearItemsFromDB(VFProjectApp.class);
                        VFItemQuery.clearItemsFromDB(VFProjectItem.class);
                        VFAtlasFileManager.cleanUnused();
                        SharedPreferences prefs = activity.getSharedPreferences(expirationPrefsKey, Context.MODE_PRIVATE);
                        SharedPreferences.Editor prefsEditor = prefs.edit();
                        prefsEditor.putInt("hasShownReminders", 0);
                        prefsEditor.apply();
                    }
                } else if(expirationReminders) {
                    // Reminders are shown once each at 7, 3 and 1 day before expiration
                    if (hasShownReminders < 3 && expirationDateParsed.before(addDays(currentDate, 1))) {
                        NotificationCompat.Builder notificationBuilder;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            // On API 26 and later the shown date comes from the instant's UTC text
                            // with its trailing "Z" removed, so near midnight it can be a day away
                            // from the local date that the older branch formats.
                            LocalDateTime expDate = LocalDateTime.parse(expirationDateParsed.toInstant().toString().replace("Z", ""));
                            notificationBuilder = new NotificationCompat.Builder(activity, EXPIRAION_NOTIFICATION_CHANNEL)
                                    .setSmallIcon(R.mipmap.ic_launcher)
                                    .setContentTitle(VFStringUtil.getString(activity, "expiration_addon_reminder_alert_title", R.string.expiration_addon_reminder_alert_title))
                                    .setContentText(VFStringUtil.getString(activity, "expiration_addon_reminder_alert_message", R.string.expiration_addon_reminder_alert_message,expDate.toLocalDate().toString()))
                                    .setPriority(NotificationCompat.PRIORITY_DEFAULT);
                        } else {
                            // Before API 26 the parsed Date is formatted directly as
                            // day.month.year in the device's zone.
                            SimpleDateFormat sm = new SimpleDateFormat("dd.MM.yyyy");
                            notificationBuilder = new NotificationCompat.Builder(activity, EXPIRAION_NOTIFICATION_CHANNEL)
                                    .setSmallIcon(R.mipmap.ic_launcher)
                                    .setContentTitle(VFStringUtil.getString(activity, "expiration_addon_reminder_alert_title", R.string.expiration_addon_reminder_alert_title))
                                    .setContentText(VFStringUtil.getString(activity, "expiration_addon_reminder_alert_message", R.string.expiration_addon_reminder_alert_message, sm.format(expirationDateParsed)))
                                    .setPriority(NotificationCompat.PRIORITY_DEFAULT);
                        }
                        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(activity);
                        // All three reminders use one fixed id, so a later reminder replaces an
                        // earlier one still showing instead of adding a second notification.
                        notificationManager.notify(1718969195, notificationBuilder.build());
                        SharedPreferences prefs = activity.getSharedPreferences(expirationPrefsKey, Context.MODE_PRIVATE);
                        SharedPreferences.Editor prefsEditor = prefs.edit();
                        // Stored both in preferences and in the static field, so the stage
                        // survives a restart and the two checks below, in this same pass, see it
                        // at once.
                        prefsEditor.putInt("hasShownReminders", 3);
                        prefsEditor.apply();
                        hasShownReminders = 3;
                    }
                    // Tested after the 1-day window, so posting there (stage 3) skips this one.
                    // With expiration 2 days away and stage 0, the 1-day test fails, this test
                    // posts and sets stage 2, and the 7-day test then fails because 2 is not below
                    // 1.
                    if (hasShownReminders < 2 && expirationDateParsed.before(addDays(currentDate, 3))) {
                        NotificationCompat.Builder notificationBuilder;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            LocalDateTime expDate = LocalDateTime.parse(expirationDateParsed.toInstant().toString().replace("Z", ""));
                            notificationBuilder = new NotificationCompat.Builder(activity, EXPIRAION_NOTIFICATION_CHANNEL)
                                    .setSmallIcon(R.mipmap.ic_launcher)
                                    .setContentTitle(VFStringUtil.getString(activity, "expiration_addon_reminder_alert_title", R.string.expiration_addon_reminder_alert_title))
                                    .setContentText(VFStringUtil.getString(activity, "expiration_addon_reminder_alert_message", R.string.expiration_addon_reminder_alert_message,expDate.toLocalDate().toString()))
                                    .setPriority(NotificationCompat.PRIORITY_DEFAULT);
                        } else {
                            SimpleDateFormat sm = new SimpleDateFormat("dd.MM.yyyy");
                            notificationBuilder = new NotificationCompat.Builder(activity, EXPIRAION_NOTIFICATION_CHANNEL)
                                    .setSmallIcon(R.mipmap.ic_launcher)
                                    .setContentTitle(VFStringUtil.getString(activity, "expiration_addon_reminder_alert_title", R.string.expiration_addon_reminder_alert_title))
                                    .setContentText(VFStringUtil.getString(activity, "expiration_addon_reminder_alert_message", R.string.expiration_addon_reminder_alert_message, sm.format(expirationDateParsed)))
                                    .setPriority(NotificationCompat.PRIORITY_DEFAULT);
                        }
                        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(activity);
                        notificationManager.notify(1718969195, notificationBuilder.build());
                        SharedPreferences prefs = activity.getSharedPreferences(expirationPrefsKey, Context.MODE_PRIVATE);
                        SharedPreferences.Editor prefsEditor = prefs.edit();
                        prefsEditor.putInt("hasShownReminders", 2);
                        prefsEditor.apply();
                        hasShownReminders = 2;
                    }
                    // Widest window, tested last. With expiration 5 days away and stage 0, only
                    // this test passes; it posts and records stage 1, and the 3-day test fires
                    // once the date comes within 3 days.
                    if (hasShownReminders < 1 && expirationDateParsed.before(addDays(currentDate, 7))) {
                        NotificationCompat.Builder notificationBuilder;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            LocalDateTime expDate = LocalDateTime.parse(expirationDateParsed.toInstant().toString().replace("Z", ""));
                            notificationBuilder = new NotificationCompat.Builder(activity, EXPIRAION_NOTIFICATION_CHANNEL)
                                    .setSmallIcon(R.mipmap.ic_launcher)
                                    .setContentTitle(VFStringUtil.getString(activity, "expiration_addon_reminder_alert_title", R.string.expiration_addon_reminder_alert_title))
                                    .setContentText(VFStringUtil.getString(activity, "expiration_addon_reminder_alert_message", R.string.expiration_addon_reminder_alert_message,expDate.toLocalDate().toString()))
                                    .setPriority(NotificationCompat.PRIORITY_DEFAULT);
                        } else {
                            SimpleDateFormat sm = new SimpleDateFormat("dd.MM.yyyy");
                            notificationBuilder = new NotificationCompat.Builder(activity, EXPIRAION_NOTIFICATION_CHANNEL)
                                    .setSmallIcon(R.mipmap.ic_launcher)
                                    .setContentTitle(VFStringUtil.getString(activity, "expiration_addon_reminder_alert_title", R.string.expiration_addon_reminder_alert_title))
                                    .setContentText(VFStringUtil.getString(activity, "expiration_addon_reminder_alert_message", R.string.expiration_addon_reminder_alert_message, sm.format(expirationDateParsed)))
                                    .setPriority(NotificationCompat.PRIORITY_DEFAULT);
                        }
                        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(activity);
                        notificationManager.notify(1718969195, notificationBuilder.build());
                        SharedPreferences prefs = activity.getSharedPreferences(expirationPrefsKey, Context.MODE_PRIVATE);
                        SharedPreferences.Editor prefsEditor = prefs.edit();
                        prefsEditor.putInt("hasShownReminders", 1);
                        prefsEditor.apply();
                        hasShownReminders = 1;
                    }
                }
            } catch (ParseException e) {
                // Only the stack trace is printed; the settings stay as they are, and the same
                // string fails again on the next activity.
                e.printStackTrace();
            }
        }

        public void onActivityStarted(Activity activity) {
        }

        public void onActivityResumed(Activity activity) {
        }

        public void onActivityPaused(Activity activity) {
        }

        public void onActivityStopped(Activity activity) {
        }

        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        public void onActivityDestroyed(Activity activity) {
        }
    };

    @Override
    protected void mapFeatureFields() {
        // Each value comes from the first entry of its field. When one is missing the default
        // applies: a null date, which disables every check, an empty reason, and false for both
        // flags.
        VFSeedJsonParserHelper feb = new VFSeedJsonParserHelper(getFields());
        expirationDate = feb.getStringOrDefaultValue("expiration_date", 0,"date",null,false);
        expirationReason = feb.getStringOrDefaultValue("expirationReason", 0,"value","",false);
        deleteFilesOnExpire = feb.getBooleanOrDefaultValue("delete_files_on_expiration",0,"value",false, false);
        expirationReminders = feb.getBooleanOrDefaultValue("expiration_reminders",0,"value",false, false);
        // Relies on VFStaticSetupHelper.applicationContext already being set; reads the stage
        // saved by earlier launches, defaulting to 0 when nothing has been stored.
        hasShownReminders = VFStaticSetupHelper.applicationContext.getSharedPreferences(expirationPrefsKey, Context.MODE_PRIVATE).getInt("hasShownReminders",0);
    }

    @Override
    public void startFeature(Activity activity){
        // Setting the flag stops the callback from looking up and loading the feature on later
        // activity creations.
        hasParsedValues = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = "Expiration";
            String description = "";
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            // Creating a channel whose id already exists does not add a duplicate, so startFeature
            // can run more than once.
            NotificationChannel channel = new NotificationChannel(EXPIRAION_NOTIFICATION_CHANNEL, name, importance);
            channel.setDescription(description);
            NotificationManager notificationManager = activity.getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }

    }

    @Override
    public void startFeature(Activity activity, boolean childApp){
        this.startFeature(activity);
    }

    private static Date addDays(Date date, int days)
    {
        // Uses a calendar in the default zone and locale, so adding days keeps the local clock
        // time across daylight-saving changes: now plus 7 lands at the same wall-clock time a week
        // later.
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.add(Calendar.DATE, days);

        return cal.getTime();
    }

    public String getExpirationDate() {
        return expirationDate;
    }

    public void setExpirationDate(String expirationDate) {
        // Assigns the static field through this, so the new value is seen by every instance and by
        // the callback.
        this.expirationDate = expirationDate;
    }

    public String getExpirationReason() {
        return expirationReason;
    }

    public void setExpirationReason(String expirationReason) {
        this.expirationReason = expirationReason;
    }

    public boolean isDeleteFilesOnExpire() {
        return deleteFilesOnExpire;
    }

    public void setDeleteFilesOnExpire(boolean deleteFilesOnExpire) {
        this.deleteFilesOnExpire = deleteFilesOnExpire;
    }

    public boolean isExpirationReminders() {
        return expirationReminders;
    }

    public void setExpirationReminders(boolean expirationReminders) {
        this.expirationReminders = expirationReminders;
    }

    public AppExpirationAddon() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only superclass state is written, since the expiration settings are static and are not
        // carried in the Parcel.
        super.writeToParcel(dest, flags);
    }

    protected AppExpirationAddon(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<AppExpirationAddon> CREATOR = new Parcelable.Creator<AppExpirationAddon>() {
        @Override
        public AppExpirationAddon createFromParcel(Parcel source) {
            return new AppExpirationAddon(source);
        }

        @Override
        public AppExpirationAddon[] newArray(int size) {
            return new AppExpirationAddon[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
