/*
 * Keeps per-feature sets of bookmark identifiers in one private SharedPreferences file. Each
 * feature identifier is the key of its own string set, and a separate registration set lists the
 * feature identifiers that currently hold bookmarks. addBookmark registers a feature on its first
 * bookmark, and removeBookmark unregisters it once the set is empty. Each change made by those two
 * methods posts a BOOKMARK_DID_CHANGE message on the default EventBus. Readers walk the
 * registration set to find features, and the single shared instance also owns a Handler timer that
 * repeatedly offers a reset-all dialog.
 */
package com.lanmerix.atlasclient.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Handler;

import androidx.appcompat.app.AlertDialog;

import com.lanmerix.atlasclient.VFFeature;
import com.lanmerix.atlasclient.VFStaticSetupHelper;
import com.lanmerix.atlasclient.model.VFBookmarkableItem;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class VFBookmarkManager {

    public static String VFBOOKMARK_MANAGER_DID_CHANGE_BOOKMARKS = "kBookmarkManagerDidChangeBookmarks";
    public static String VFBOOKMARK_MANAGER_USER_DID_RESEt_ALL_BOOKMARKS = "kBookmarkManagerUserDidResetAllBookmarks";

    /**
     * Preferences key that holds the registration set; it shares one key space with the feature
     * identifiers, which are used directly as keys in the same file.
     */
    private static String VFBOOKMARK_MANAGER_REGISTRATION_KEYS = "VFBookmarkManagerRegistrationKeys";
    private static String VFSHARED_PREFS_NAME = "VFCMSConfigurationPrefs";

    /**
     * Timer state for setAutomaticBookmarkReset; a new call cancels the pending runnable before
     * both fields are replaced.
     */
    private Handler mHandler;
    private Runnable mRunnable;

    /**
     * True while a reset dialog is on screen, so repeated timer ticks do not stack dialogs; either
     * dialog button clears it.
     */
    private Boolean isDisplayingResetAllBookmarksAlert = false;

    /**
     * Created eagerly at class load; every method still needs
     * VFStaticSetupHelper.applicationContext to be set before it is called.
     */
    private static final VFBookmarkManager ourInstance = new VFBookmarkManager();

    public static VFBookmarkManager getInstance() {
        return ourInstance;
    }

    private VFBookmarkManager() {
    }

    /**
     * Clears every registered feature's set and its registration; no change message is posted
     * here, so the reset dialog posts one itself after calling this.
     */
    public void resetAllBookmarks() {
        HashSet<String> allRegisteredFeatureIdentifiers = getAllRegisteredFeatureIdentifiers();
        if (allRegisteredFeatureIdentifiers != null) {
            // Iterates a copy because each reset writes a new registration set to preferences
            // while the loop is still running.
            for (String featureIdentifier : new HashSet<>(allRegisteredFeatureIdentifiers)) {
                resetBookmarksWithFeatureIdentifier(featureIdentifier);
            }
        }
    }

    /**
     * Deletes one feature's bookmark set and drops it from the registration set; it does nothing
     * harmful if nothing was stored, and posts no event.
     */
    public void resetBookmarksWithFeatureIdentifier(String featureIdentifier) {
        SharedPreferences sharedPreferences = VFStaticSetupHelper.applicationContext.getSharedPreferences(VFSHARED_PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.remove(featureIdentifier);
        editor.apply();
        unregisterFeatureIdentifier(featureIdentifier);
    }

    public void addBookmark(String bookmarkIdentifier, String featureIdentifier) {
        // An identifier that is already present causes no write and no event, so duplicate adds
        // are ignored.
        if (!isBookmarkExists(bookmarkIdentifier, featureIdentifier)) {
            HashSet<String> bookmarks = getBookmarks(featureIdentifier);
            // A missing set means this is the feature's first bookmark, so the feature is
            // registered; registration uses commit while the bookmark set below uses apply.
            if (bookmarks == null) {
                bookmarks = new HashSet<>();
                registerFeatureIdentifier(featureIdentifier);
            } else {
                // Copied because the set returned by getStringSet must not be modified in place.
                bookmarks = new HashSet<>(bookmarks);
            }
            bookmarks.add(bookmarkIdentifier);
            SharedPreferences sharedPreferences = VFStaticSetupHelper.applicationContext.getSharedPreferences(VFSHARED_PREFS_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putStringSet(featureIdentifier, bookmarks);
            editor.apply();

            VFBookmarkMessage message = new VFBookmarkMessage(VFBookmarkMessage.MessageType.BOOKMARK_DID_CHANGE);
            EventBus.getDefault().post(message);
        }
    }


    public void removeBookmark(String bookmarkIdentifier, String featureIdentifier) {
        if (isBookmarkExists(bookmarkIdentifier, featureIdentifier)) {
            // getBookmarks cannot be null here, since isBookmarkExists only returns true when a
            // stored set exists.
            HashSet<String> bookmarks = new HashSet<>(getBookmarks(featureIdentifier));
            bookmarks.remove(bookmarkIdentifier);
            SharedPreferences sharedPreferences = VFStaticSetupHelper.applicationContext.getSharedPreferences(VFSHARED_PREFS_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.apply();
            // An emptied set is removed instead of stored and the feature is unregistered, so
            // removing "a" from {"a"} deletes the key and its registration entry.
            if (bookmarks.size() > 0) {
                editor.putStringSet(featureIdentifier, bookmarks);
            } else {
                editor.remove(featureIdentifier);
                unregisterFeatureIdentifier(featureIdentifier);
            }
            editor.apply();

            VFBookmarkMessage message = new VFBookmarkMessage(VFBookmarkMessage.MessageType.BOOKMARK_DID_CHANGE);
            EventBus.getDefault().post(message);
        }
    }


    /**
     * Returns the stored set itself, or null when the feature has none; callers must copy it
     * before changing it.
     */
    public HashSet<String> getBookmarks(String featureIdentifier) {
        SharedPreferences sharedPreferences = VFStaticSetupHelper.applicationContext.getSharedPreferences(VFSHARED_PREFS_NAME, Context.MODE_PRIVATE);
        HashSet<String> stringSet = (HashSet<String>) sharedPreferences.getStringSet(featureIdentifier, null);
        return stringSet;
    }


    /**
     * Collects one set per registered feature and skips missing ones; it returns an empty set, not
     * null, when nothing is registered. The outer HashSet compares inner sets by content, so two
     * features with identical bookmark sets appear once.
     */
    public HashSet<HashSet<String>> getAllBookmarks() {
        HashSet<String> allRegisteredFeatureIdentifiers = getAllRegisteredFeatureIdentifiers();
        HashSet<HashSet<String>> allBookmarks = new HashSet<>();
        if (allRegisteredFeatureIdentifiers != null) {
            for (String featureIdentifier : allRegisteredFeatureIdentifiers) {
                HashSet<String> bookmarks = getBookmarks(featureIdentifier);
                if (bookmarks != null) {
                    allBookmarks.add(bookmarks);
                }
            }
        }
        return allBookmarks;
    }


    /**
     * Returns false when the feature has no stored set; otherwise it compares each stored
     * identifier with equals.
     */
    public Boolean isBookmarkExists(String bookmarkIdentifier, String featureIdentifier) {
        HashSet<String> bookmarks = getBookmarks(featureIdentifier);
        if (bookmarks != null) {
            for (String bookmark : bookmarks) {
                if (bookmark.equals(bookmarkIdentifier)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * After time milliseconds the dialog is offered, and the runnable reposts itself with the same
     * delay, repeating indefinitely. Calling again cancels the previous schedule first. The
     * no-argument Handler binds to the calling thread's Looper, so call it from a thread that has
     * one.
     */
    public void setAutomaticBookmarkReset(final long time, final Activity activity) {
        if (mHandler != null) {
            mHandler.removeCallbacks(mRunnable);
            mRunnable = null;
        }

        mHandler = new Handler();
        mRunnable = new Runnable() {
            @Override
            public void run() {
                // Once the activity is finishing or destroyed the runnable returns without
                // reposting, which ends the cycle.
                if (activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                presentResetBookmarkDialog("Mit neuem Warenkorb starten?", "Zeit abgelaufen, mit neuem Warenkorb neu starten?", activity);
                // Reposts even when a dialog is already showing, because
                // presentResetBookmarkDialog skips the duplicate.
                mHandler.postDelayed(mRunnable, time);
            }
        };
        mHandler.postDelayed(mRunnable, time);
    }

    /**
     * Shows a non-cancelable yes/no dialog unless one is already up; yes resets all bookmarks and
     * posts a change message, and both buttons clear the display flag.
     */
    public void presentResetBookmarkDialog(String title, String message, Activity activity) {
        if (!isDisplayingResetAllBookmarksAlert) {
            new AlertDialog.Builder(activity)
                    .setTitle(title)
                    .setMessage(message)
                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            VFBookmarkManager.getInstance().resetAllBookmarks();
                            VFBookmarkMessage message = new VFBookmarkMessage(VFBookmarkMessage.MessageType.BOOKMARK_DID_CHANGE);
                            EventBus.getDefault().post(message);
                            isDisplayingResetAllBookmarksAlert = false;
                        }
                    })
                    .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            isDisplayingResetAllBookmarksAlert = false;
                        }
                    })
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setCancelable(false)
                    .show();
            // Because setCancelable(false) blocks back-press and outside dismissal, this flag is
            // cleared only through the two buttons.
            isDisplayingResetAllBookmarksAlert = true;
        }
    }


    // Private methods

    private HashSet<String> getAllRegisteredFeatureIdentifiers() {
        SharedPreferences sharedPreferences = VFStaticSetupHelper.applicationContext.getSharedPreferences(VFSHARED_PREFS_NAME, Context.MODE_PRIVATE);
        HashSet<String> registrationKeys = (HashSet<String>) sharedPreferences.getStringSet(VFBOOKMARK_MANAGER_REGISTRATION_KEYS, null);

        return registrationKeys;
    }

    /**
     * Scans the registration set with equals; a missing set counts as not registered.
     */
    private Boolean isFeatureIdentifierRegistered(String featureIdentifier) {
        HashSet<String> allRegistrations = getAllRegisteredFeatureIdentifiers();
        if (allRegistrations != null) {
            for (String identifier : allRegistrations) {
                if (identifier.equals(featureIdentifier)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Adds the identifier only if it is absent, copying the stored set before changing it, and
     * writes with commit, which is synchronous, unlike the apply used elsewhere.
     */
    private void registerFeatureIdentifier(String featureIdentifier) {
        if (!isFeatureIdentifierRegistered(featureIdentifier)) {
            HashSet<String> allRegistrationKeys = getAllRegisteredFeatureIdentifiers();
            if (allRegistrationKeys == null) {
                allRegistrationKeys = new HashSet<>();
            } else {
                allRegistrationKeys = new HashSet<>(allRegistrationKeys);
            }
            allRegistrationKeys.add(featureIdentifier);

            SharedPreferences sharedPreferences = VFStaticSetupHelper.applicationContext.getSharedPreferences(VFSHARED_PREFS_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();

            editor.putStringSet(VFBOOKMARK_MANAGER_REGISTRATION_KEYS, allRegistrationKeys);
            editor.commit();
        }
    }


    private void unregisterFeatureIdentifier(String featureIdentifier) {
        if (isFeatureIdentifierRegistered(featureIdentifier)) {
            // The registration check above returned true, so the stored set is non-null and can be
            // copied directly.
            HashSet<String> allRegistrationKeys = new HashSet<>(getAllRegisteredFeatureIdentifiers());
            allRegistrationKeys.remove(featureIdentifier);
            SharedPreferences sharedPreferences = VFStaticSetupHelper.applicationContext.getSharedPreferences(VFSHARED_PREFS_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            // Removing the last identifier deletes the key, so getAllRegisteredFeatureIdentifiers
            // returns null again rather than an empty set.
            if (allRegistrationKeys.size() > 0) {
                editor.putStringSet(VFBOOKMARK_MANAGER_REGISTRATION_KEYS, allRegistrationKeys);
            } else {
                editor.remove(VFBOOKMARK_MANAGER_REGISTRATION_KEYS);
            }
            editor.apply();
        }
    }

    /**
     * Looks the feature up through the shared VFFeatureLoader and returns null when no feature
     * matches the two tokens.
     */
    public static List<VFBookmarkableItem> getBookmarkableItemsFromFeatureId(String appToken, String featureToken) {
        VFFeatureLoader featureLoader = VFFeatureLoader.getSharedInstance();

        VFFeature feature = featureLoader.getFeatureByToken(appToken, featureToken);
        if (feature != null) {
            return feature.getBookmarkables();
        } else {
            return null;
        }
    }

    /**
     * A null or empty featureTokens list means every registered feature. For each token, that
     * feature's bookmarkable items are kept when their identifier is bookmarked under the same
     * token, in list order. Example: no tokens, registered {f1}, f1 items A and B with only B
     * bookmarked, result [B].
     */
    public List<VFBookmarkableItem> getBookmarkedItemsForFeatureTokens(String appToken, List<String> featureTokens) {
        List<VFBookmarkableItem> bookmarkedItems = new ArrayList<>();

        List<String> referencedFeatureTokens = new ArrayList<>();
        if (featureTokens == null || featureTokens.isEmpty()) {
            HashSet<String> allRegisteredFeatureIdentifiers = getAllRegisteredFeatureIdentifiers();
            if (allRegisteredFeatureIdentifiers != null) {
                referencedFeatureTokens.addAll(allRegisteredFeatureIdentifiers);
            }
        } else {
            // The caller's list is iterated directly rather than copied.
            referencedFeatureTokens = featureTokens;
        }

        for (String featureToken : referencedFeatureTokens) {
            List<VFBookmarkableItem> bookmarkables = getBookmarkableItemsFromFeatureId(appToken, featureToken);
            if (bookmarkables != null) {
                for (VFBookmarkableItem bookmarkableItem : bookmarkables) {
                    if (isBookmarkExists(bookmarkableItem.getIdentifier(), featureToken)) {
                        bookmarkedItems.add(bookmarkableItem);
                    }
                }
            }
        }

        return bookmarkedItems;
    }
}
