package com.lanmerix.social;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

import com.lanmerix.codebase.R;

/**
 * Hands phone numbers, mails and shares to the apps on the device.
 */
public class VFSocial {

    private static final String FACEBOOK_PACKAGE = "com.facebook.katana";
    private static final String TWITTER_PACKAGE = "com.twitter.android";

    /**
     * Offers two options for the number: dial it, or copy it to the clipboard. The option labels
     * are shown as given.
     */
    public static void call(Activity activity, String number, String callTitle, String copyTitle) {
        showCallOptions(activity, null, number, callTitle, copyTitle);
    }

    /**
     * The same two options under a title, with the default labels.
     */
    public static void call(Activity activity, String title, String number) {
        showCallOptions(activity, title, number,
                activity.getString(R.string.action_phone_call) + "\n" + number,
                activity.getString(R.string.action_phone_copy_number_clipboard) + "\n" + number);
    }

    private static void showCallOptions(Activity activity, String title, String number, String callTitle, String copyTitle) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        if (title != null && !title.equals("")) {
            builder.setTitle(title);
        }
        builder.setItems(new String[]{callTitle, copyTitle}, (dialog, which) -> {
            if (which == 0) {
                // The dialer only shows the number; the user starts the call there.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", number, null));
                try {
                    activity.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // No dialer on this device.
                }
            } else {
                ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setPrimaryClip(ClipData.newPlainText(number, number));
            }
        });
        builder.show();
    }

    /**
     * Opens the user's mail app with a new mail; an empty address leaves the recipient open.
     */
    public static void sendMailUserApp(Activity activity, String to, String subject, String body) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", to == null ? "" : to, null));
        if (to != null && !to.equals("")) {
            intent.putExtra(Intent.EXTRA_EMAIL, new String[]{to});
        }
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        activity.startActivity(Intent.createChooser(intent, null));
    }

    /**
     * Shares the link with the Facebook app, or with any app that takes text when it is missing.
     */
    public static void shareFacebook(Activity activity, String link) {
        shareText(activity, FACEBOOK_PACKAGE, link);
    }

    /**
     * Shares the message with the Twitter app, or with any app that takes text when it is
     * missing.
     */
    public static void shareTwitter(Activity activity, String message) {
        shareText(activity, TWITTER_PACKAGE, message);
    }

    private static void shareText(Activity activity, String packageName, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        intent.setPackage(packageName);
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(intent);
        } else {
            intent.setPackage(null);
            activity.startActivity(Intent.createChooser(intent, null));
        }
    }
}
