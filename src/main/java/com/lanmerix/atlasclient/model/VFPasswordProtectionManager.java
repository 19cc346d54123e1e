/*
 * Gates access to a password-protected feature by comparing a salted SHA-256 hash against the
 * feature's stored hash, prompting the user only when no remembered password matches. A
 * constructor captures the feature token (used as the salt), the feature's stored hash, and the
 * plaintext passwords already saved in Realm. start() either calls
 * PasswordProtectionCallback.onPassed right away or opens a chain of dialogs. The chain runs from
 * the password prompt through authenticate to a success or retry dialog, and the retry dialog
 * leads back to the prompt. Saved passwords are kept as one comma-joined string in a
 * VFTempPreferences Realm object, written and cleared asynchronously through a Handler.
 */
package com.lanmerix.atlasclient.model;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.lanmerix.atlasclient.VFApi;
import com.lanmerix.atlasclient.feature.VFAppStyleFeature;
import com.lanmerix.atlasclient.model.database.DBHelper;
import com.lanmerix.atlasclient.model.database.VFFeatureItem;
import com.lanmerix.atlasclient.model.database.VFTempPreferences;
import com.lanmerix.atlasclient.model.json.JSONHelper;
import com.lanmerix.atlasclient.model.queries.VFFeatureInfoQuery;
import com.lanmerix.atlasclient.utils.VFFeatureLoader;
import com.lanmerix.codebase.R;

import io.realm.Realm;
import io.realm.RealmResults;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * One instance serves one feature and shares its mutable fields across its dialogs.
 * setPasswordProtectionCallbackListener must be called before start, because start can call the
 * callback directly.
 */
public class VFPasswordProtectionManager {

    /**
     * Replaced every time a dialog is shown, so it always refers to the most recent dialog.
     */
    private AlertDialog currentAlertDialog;
    /**
     * Set by generateDialogView to the most recently inflated layout; password listeners read the
     * EditText from it when the button is clicked.
     */
    private View currentAlertView;
    /**
     * The candidate password last passed to authenticate, either typed by the user or taken from
     * storage; storeUnsaltedPassword saves this value.
     */
    private String password;
    boolean isSmartVu=false;
    /**
     * Plaintext passwords loaded from Realm once, at construction; null when nothing is saved.
     */
    private String[] storedPasswords;
    /**
     * The feature's expected value: a lowercase 64-digit hex SHA-256 of password plus
     * featureToken. A null value means the feature needs no password.
     */
    private String itemPassword;
    private String appToken;
    /**
     * Serves both as the salt appended to the password before hashing and as the identity used by
     * start(String).
     */
    private String featureToken;
    /**
     * Owns the dialogs and supplies the Realm context; finishAffinity is called on it when the
     * initial-feature prompt is refused.
     */
    private Activity activity;
    private boolean isInitialFeature;
    private PasswordProtectionCallback passwordProtectionCallback = null;
    private String LOGTAG = "PasswordProtectionManager";

    private boolean enableCancel;

    /**
     * Treats the item as the SmartVu variant only when its type is exactly "experience"; a null
     * type would throw here.
     */
    public VFPasswordProtectionManager(ShareItem item, Activity activity, boolean isInitialFeature) {

        this.featureToken = item.getPayload().getToken();
        this.activity = activity;
        this.appToken = VFApi.getAppToken(activity);
        this.isInitialFeature = isInitialFeature;
        this.itemPassword = item.getPayload().getPassword();
        // Reads Realm synchronously on the calling thread.
        this.storedPasswords = getSharedPasswords(activity);

        if(item.getType().equals("experience")){
            this.isSmartVu=true;
        }


    }

    /**
     * Always selects the SmartVu wording for this item type.
     */
    public VFPasswordProtectionManager(VFFeatureItem item, Activity activity, boolean isInitialFeature) {

        // Keeps only the part before the first hyphen, so "abc-2" becomes "abc"; a token without a
        // hyphen is used whole.
        this.featureToken = item.getToken().split("-")[0];
        this.activity = activity;
        this.appToken = VFApi.getAppToken(activity);
        this.isInitialFeature = isInitialFeature;
        this.itemPassword = item.getPassword();
        this.storedPasswords = getSharedPasswords(activity);
        isSmartVu=true;
    }

    /**
     * Looks the feature up by token; getFeatureInfo must return a non-null info object, or
     * construction throws.
     */
    public VFPasswordProtectionManager(String featuretoken, Activity activity, boolean isInitialFeature) {
        this.featureToken = featuretoken;
        this.activity = activity;
        this.appToken = VFApi.getAppToken(activity);
        this.isInitialFeature = isInitialFeature;
        this.itemPassword = VFFeatureInfoQuery.getFeatureInfo(appToken, featuretoken).getPassword();
        this.storedPasswords = getSharedPasswords(activity);
        // Compares the feature's type against the VFAppStyleFeature class object itself, not an
        // instance.
        if(VFFeatureInfoQuery.getFeatureInfo(appToken,featuretoken).getFeatureType().equals(VFAppStyleFeature.class)){
            this.isSmartVu=true;
        }
    }


    /**
     * Stores the single listener; a later call replaces the earlier one.
     */
    public void setPasswordProtectionCallbackListener(PasswordProtectionCallback passwordProtectionCallback){
        this.passwordProtectionCallback = passwordProtectionCallback;
    }

    /**
     * Decision order: no stored hash means pass, then a remembered password that matches means
     * pass, otherwise show a prompt. The initial and non-initial branches differ only in which
     * prompt they open.
     */
    public void start() {


        // for non-initial feature
        if (!this.isInitialFeature) {
            // A null itemPassword marks an unprotected feature; it also keeps isMatchFeaturePwd
            // from dereferencing null later.
            if (itemPassword != null) {
                // Tries each remembered password first, so a user who unlocked the feature before
                // is not prompted again.
                if (!storedPasswordsIsMatch()) {
                    try {
                        // Any exception while building the dialog is swallowed, and in that case
                        // neither callback method is called.
                        showPwdProtectedAlert();
                    } catch (Exception e) {
                    }
                } else {
                    passwordProtectionCallback.onPassed();
                }
            } else {
                passwordProtectionCallback.onPassed();
            }
            // for initial feature
        } else {
            if (itemPassword != null) {
                if (!storedPasswordsIsMatch()) {
                    try {
                        // This prompt's "No" button closes every activity in the task instead of
                        // returning to the caller.
                        showPwdProtectedAlertForInitialFeature();
                    } catch (Exception e) {
                    }
                } else {
                    passwordProtectionCallback.onPassed();
                }
            } else {
                passwordProtectionCallback.onPassed();
            }
        }
    }

    // For loading other features
    public void start(String featureToken) {
        //load home feature
        if(featureToken.equals(this.featureToken)){
            // Requesting this manager's own feature falls back to the standard flow.
            this.start();
        }
        else {
            // The check still hashes against this manager's itemPassword and featureToken. The
            // passed token is only carried into the dialogs, where cancelling a retry reloads that
            // feature.
            if (itemPassword != null) {
                if (!storedPasswordsIsMatch()) {
                    try {
                        showPwdProtectedAlert(featureToken);
                    } catch (Exception e) {
                    }
                } else {
                    passwordProtectionCallback.onPassed();
                }
            } else {
                passwordProtectionCallback.onPassed();
            }
        }

    }

    /**
     * Returns true on the first remembered password that matches. Each attempt goes through
     * authenticate, so this.password ends up holding the matching entry, or the last one tried.
     */
    public boolean storedPasswordsIsMatch() {
        if (getStoredPasswords() != null) {
            for (String current : this.getStoredPasswords()) {
                try {
                    // A hashing failure on one entry is ignored and the loop moves on to the next.
                    if (authenticate(current)) {
                        return true;
                    }
                } catch (Exception e) {
                }
            }
        }

        return false;
    }

    /**
     * Has a side effect: it overwrites this.password before comparing, and a later
     * storeUnsaltedPassword saves exactly that value.
     */
    public boolean authenticate(String inputPassword) throws NoSuchAlgorithmException {
        this.password = inputPassword;
        if (this.isMatchFeaturePwd()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns the internal array itself, which holds the snapshot taken at construction.
     */
    public String[] getStoredPasswords() {
        return storedPasswords;
    }

    /**
     * Both branches use a dialog with no password field, and Retry reopens the general
     * showPwdProtectedAlert. Only the initial-feature branch quits the task on Cancel or on dialog
     * cancellation.
     */
    private void showRetryAlert() {

        // not initial feature, return without enetering password
        if (!this.isInitialFeature) {
            (currentAlertDialog = new AlertDialog.Builder(this.activity)
                    .setView(generateDialogView(R.string.pwd_protection_retry_alert_title, R.string.pwd_protection_retry_alert_message,false))
                    .setPositiveButton(R.string.pwd_protection_retry_alert_button_retry, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            showPwdProtectedAlert();
                        }
                    })
                    .setNegativeButton(R.string.pwd_protection_retry_alert_button_cancel, new DialogInterface.OnClickListener() {
                        // Cancel only dismisses the dialog; no callback method is called.
                        public void onClick(DialogInterface dialog, int id) {
                        }
                    })
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setCancelable(false)
                    .show()).show();
        } else {
            currentAlertDialog = new AlertDialog.Builder(this.activity)
                    .setView(generateDialogView(R.string.pwd_protection_retry_alert_title, R.string.pwd_protection_retry_alert_message,false))
                    .setPositiveButton(R.string.pwd_protection_retry_alert_button_retry, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            showPwdProtectedAlert();
                        }
                    })
                    .setNegativeButton(R.string.pwd_protection_retry_alert_button_cancel, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // finishAffinity closes this activity and every activity below it in
                            // the same task.
                            activity.finishAffinity();
                        }
                    })
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setCancelable(false)
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        public void onCancel(DialogInterface dialog) {
                            activity.finishAffinity();
                        }
                    })
                    .show();
        }
    }

    /**
     * Feature-switch variant. Retry keeps previousToken threaded through, and Cancel loads the
     * feature named by previousToken with VFFeatureLoader.
     */
    private void showRetryAlert(final String previousToken) {

        currentAlertDialog = new AlertDialog.Builder(this.activity)
                .setView(generateDialogView(R.string.pwd_protection_retry_alert_title, R.string.pwd_protection_retry_alert_message,false))
                .setPositiveButton(R.string.pwd_protection_retry_alert_button_retry, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        showPwdProtectedAlert(previousToken);
                    }
                })
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setNegativeButton(R.string.pwd_protection_retry_alert_button_cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        (new VFFeatureLoader()).loadFeature(VFPasswordProtectionManager.this.appToken, previousToken, VFPasswordProtectionManager.this.activity);
                    }
                })
                .setCancelable(false)
                .show();
    }

    /**
     * Takes string resource ids for the title and message and shows the app's label resource as
     * the heading. The password field and its icon are hidden unless showPassword is true.
     */
    private View generateDialogView(int title, int message, boolean showPassword) {
        View view=null;
        try {
            view = View.inflate(activity, R.layout.password_alert_dialog, null);
            ((TextView) view.findViewById(R.id.alertTitle)).setText(title);
            ((TextView) view.findViewById(R.id.appTitle)).setText(activity.getApplicationInfo().labelRes);
            ((TextView) view.findViewById(R.id.alertText)).setText(message);
            if(!showPassword){
                ((EditText) view.findViewById(R.id.passwordText)).setVisibility(View.GONE);
                ((ImageView) view.findViewById(R.id.passwordTextImage)).setVisibility(View.GONE);
            }
            // Must be assigned before the dialog is shown, because the positive-button listeners
            // look up the password field through this field.
            currentAlertView = view;
        } catch (Exception e) {
            Log.w(LOGTAG, e.getMessage());
            // On failure the caller's setView receives null, and the dialog is built without the
            // custom layout.
            return null;
        }
        return view;}



    // Create password protection alert for initial feature
    private void showPwdProtectedAlertForInitialFeature() {

        // Unlike showPwdProtectedAlert, this dialog cannot be dismissed with back or an outside
        // tap, so the user must choose one of its two buttons.
        this.currentAlertDialog = new AlertDialog.Builder(this.activity)
                .setView(generateDialogView(R.string.pwd_protection_pwd_required_alert_title, R.string.pwd_protection_pwd_required_alert_message_page,true))
                .setPositiveButton(R.string.pwd_protection_pwd_required_alert_button_yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Reads the text at click time from currentAlertView; this relies on no
                        // other dialog view having been generated since the prompt opened.
                        String inputPassword = ((EditText) currentAlertView.findViewById(R.id.passwordText)).getText().toString();
                        try {
                            if (authenticate(inputPassword)) {
                                // Because isInitialFeature is true on this path, neither button of
                                // the success dialog calls onPassed.
                                showSuccessAlertWithEnteredPwD();
                            } else {
                                showRetryAlert();
                            }
                        } catch (NoSuchAlgorithmException e) {
                            e.printStackTrace();
                        }
                    }
                })
                .setNegativeButton(R.string.pwd_protection_pwd_required_alert_button_no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        VFPasswordProtectionManager.this.activity.finishAffinity();
                    }
                })
                .setCancelable(false)
                .show();
    }

    // Create password protection alert
    private void showPwdProtectedAlert() {

        // Show alert if opening smartvu
        if (this.isSmartVu) {
            // Uses create() and show() in two steps instead of chaining; the result is the same
            // dialog, with SmartVu wording.
            AlertDialog.Builder dialogBuilder=new AlertDialog.Builder(this.activity)
                    .setView(generateDialogView(R.string.pwd_protection_pwd_required_alert_title, R.string.pwd_protection_pwd_required_alert_message_smartvu,true));
            dialogBuilder.setPositiveButton(R.string.pwd_protection_pwd_required_alert_button_yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            String inputPassword = ((EditText) currentAlertView.findViewById(R.id.passwordText)).getText().toString();
                            try {
                                if (authenticate(inputPassword)) {
                                    showSuccessAlertWithEnteredPwD();
                                } else {
                                    showRetryAlert();
                                }
                            } catch (NoSuchAlgorithmException e) {
                                e.printStackTrace();
                            }
                        }
                    });
            // No callback on "No". setCancelable is never set here, so back or an outside tap also
            // closes the dialog silently.
            dialogBuilder.setNegativeButton(R.string.pwd_protection_pwd_required_alert_button_no, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                        }
                    });
            currentAlertDialog=dialogBuilder.create();
            currentAlertDialog.show();
            // Show alert otherwise
        } else {
            // Page-wording variant with the same button behaviour as the SmartVu branch.
            this.currentAlertDialog = new AlertDialog.Builder(this.activity)
                    .setView(generateDialogView(R.string.pwd_protection_pwd_required_alert_title, R.string.pwd_protection_pwd_required_alert_message_page,true))
                    .setPositiveButton(R.string.pwd_protection_pwd_required_alert_button_yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            String inputPassword = ((EditText) currentAlertView.findViewById(R.id.passwordText)).getText().toString();
                            try {
                                if (authenticate(inputPassword)) {
                                    showSuccessAlertWithEnteredPwD();
                                } else {
                                    showRetryAlert();
                                }
                            } catch (NoSuchAlgorithmException e) {
                                e.printStackTrace();
                            }
                        }
                    })
                    .setNegativeButton(R.string.pwd_protection_pwd_required_alert_button_no, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                        }
                    })
                    .show();
        }
    }

    // Password alert shown when loading a feature other than the current one
    private void showPwdProtectedAlert(final String previousToken) {

        // Show alert if opening smartvu
        if (this.isSmartVu) {
            // The previousToken variants cannot be dismissed, and their "No" button reports
            // onCancel to the listener.
            this.currentAlertDialog = new AlertDialog.Builder(this.activity)
                    .setView(generateDialogView(R.string.pwd_protection_pwd_required_alert_title,R.string.pwd_protection_pwd_required_alert_message_smartvu,true))
                    .setPositiveButton(R.string.pwd_protection_pwd_required_alert_button_yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            String inputPassword = ((EditText) currentAlertView.findViewById(R.id.passwordText)).getText().toString();
                            try {
                                if (authenticate(inputPassword)) {
                                    // Success and retry both receive previousToken, so a failed
                                    // attempt can still fall back to that feature.
                                    showSuccessAlertWithEnteredPwD(previousToken);
                                } else {
                                    showRetryAlert(previousToken);
                                }
                            } catch (NoSuchAlgorithmException e) {
                                e.printStackTrace();
                            }
                        }
                    })
                    .setNegativeButton(R.string.pwd_protection_pwd_required_alert_button_no, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            passwordProtectionCallback.onCancel();
                        }
                    })
                    .setCancelable(false)
                    .show();
            // Show alert otherwise
        } else {

            this.currentAlertDialog = new AlertDialog.Builder(this.activity)
                    .setView(generateDialogView(R.string.pwd_protection_pwd_required_alert_title, R.string.pwd_protection_pwd_required_alert_message_page,true))
                    .setPositiveButton(R.string.pwd_protection_pwd_required_alert_button_yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            String inputPassword = ((EditText) currentAlertView.findViewById(R.id.passwordText)).getText().toString();
                            try {
                                if (authenticate(inputPassword)) {
                                    showSuccessAlertWithEnteredPwD(previousToken);
                                } else {
                                    showRetryAlert(previousToken);
                                }
                            } catch (NoSuchAlgorithmException e) {
                                e.printStackTrace();
                            }
                        }
                    })
                    .setNegativeButton(R.string.pwd_protection_pwd_required_alert_button_no, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            passwordProtectionCallback.onCancel();
                        }
                    })
                    .setCancelable(false)
                    .show();
        }

    }

    /**
     * Returns the stored hex hash rather than any plaintext password.
     */
    public String getSaltedPasswordFromFeature() {
        return this.itemPassword;
    }

    /**
     * Hashes the UTF-8 bytes of the input. BigInteger with signum 1 treats the digest as unsigned,
     * and %064x left-pads with zeros, so a digest that starts with 0x00 still yields exactly 64
     * lowercase hex digits.
     */
    public static String sha256Hashfor(String passwordToHash) throws NoSuchAlgorithmException {
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        digest.update(passwordToHash.getBytes(StandardCharsets.UTF_8));
        byte[] thedigest = digest.digest();
        String sha256Password = String.format("%064x", new BigInteger(1, thedigest));
        return sha256Password;
    }

    /**
     * Throws if called before any dialog has been created, because currentAlertDialog is still
     * null then.
     */
    private boolean isPwdAlertPresent() {
        return this.currentAlertDialog.isShowing();
    }

    // Showing success allert after user enters the password
    public void showSuccessAlertWithEnteredPwD() {

        // "Yes" saves the typed password for future automatic matching and "No" does not. Both
        // call onPassed only for a non-initial feature.
        this.currentAlertDialog = new AlertDialog.Builder(this.activity)
                .setView(generateDialogView(R.string.pwd_protection_success_alert_title, R.string.pwd_protection_success_alert_message,false))
                .setPositiveButton(R.string.pwd_protection_success_alert_button_yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Saves this.password, which authenticate has just set to the input that
                        // passed.
                        storeUnsaltedPassword(); // add this password to the list of passwords
                        if (!VFPasswordProtectionManager.this.isInitialFeature) {
                            passwordProtectionCallback.onPassed();
                        }
                    }
                })
                .setNegativeButton(R.string.pwd_protection_success_alert_button_no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        if (!VFPasswordProtectionManager.this.isInitialFeature) {
                            passwordProtectionCallback.onPassed();
                        }
                    }
                })
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setCancelable(false)
                .show();
    }

    // Show success allert after user enters the password for another feature
    public void showSuccessAlertWithEnteredPwD(final String previousToken) {

        // Behaves the same as the no-argument version; previousToken is captured but not used in
        // either button.
        this.currentAlertDialog = new AlertDialog.Builder(this.activity)
                .setView(generateDialogView(R.string.pwd_protection_success_alert_title, R.string.pwd_protection_success_alert_message,false))
                .setPositiveButton(R.string.pwd_protection_success_alert_button_yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        storeUnsaltedPassword(); // add this password to the list of passwords
                        if (!VFPasswordProtectionManager.this.isInitialFeature) {
                            passwordProtectionCallback.onPassed();
                        }
                    }
                })
                .setNegativeButton(R.string.pwd_protection_success_alert_button_no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        if (!VFPasswordProtectionManager.this.isInitialFeature) {
                            passwordProtectionCallback.onPassed();
                        }
                    }
                })
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setCancelable(false)
                .show();
    }

    /**
     * Saves only a non-null password that is not already stored. It writes a new array to Realm
     * and leaves the in-memory storedPasswords unchanged.
     */
    private void storeUnsaltedPassword() {
        if (this.password != null) {
            if (!isUnsaltedPasswordAllreadyStored()) {
                if (this.storedPasswords != null) {
                    // Copies the existing entries and appends the new one last; for example,
                    // ["a","b"] plus "c" becomes ["a","b","c"].
                    String[] newList = new String[this.storedPasswords.length + 1];
                    int i = 0;
                    for(String current: this.storedPasswords) {
                        newList[i]=current;

                        ++i;
                    }
                    newList[i] = this.password;
                    // Both writes are posted with the same 1 ms delay, and this one is posted
                    // first, so the looper normally deletes the old record before the new one is
                    // created.
                    clearSharedPasswords(activity);
                    setSharedPasswords(activity, newList);
                } else {
                    // With no saved list there is nothing to clear, so a single-entry list is
                    // written directly.
                    String[] newList = new String[1];
                    newList[0] = this.password;
                    setSharedPasswords(activity, newList);
                }
            }
        }
    }

    /**
     * Exact, case-sensitive comparison against the snapshot loaded at construction.
     */
    private boolean isUnsaltedPasswordAllreadyStored() {
        if (this.storedPasswords != null) {
            for (String password : this.storedPasswords) {
                if (password.equals(this.password)) return true;
            }
        }
        return false;
    }

    // Check if password without salt math salted password in feature
    private boolean isMatchFeaturePwd() throws NoSuchAlgorithmException {
        // Appends the token to the plaintext and hashes the result; for example, password "abc"
        // with token "T1" hashes "abcT1". The hex string is then compared with the stored value.
        if (this.getSaltedPasswordFromFeature().equals(sha256Hashfor((this.password + this.featureToken)))) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * new Handler() binds to the calling thread's Looper, so this must be called from a thread
     * that has one, such as the main thread.
     */
    private static void setSharedPasswords(final Context context, final String[] passwords) {
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Realm realm = DBHelper.openRealmInstance(context);

                // If a transaction is already open, the same Runnable reposts itself every 500 ms
                // until the write can run.
                if (!realm.isInTransaction()) {

                    realm.executeTransaction(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            // Creates a new record instead of updating the old one; readers only
                            // see the first record, which is why callers clear first.
                            VFTempPreferences preferences = realm.createObject(VFTempPreferences.class);
                            // Joins the entries with commas; getSharedPasswords splits on the same
                            // character.
                            preferences.setPassword(TextUtils.join(",", passwords));
                        }
                    });
                } else {
                    handler.postDelayed(this, 500);
                }

                // Closes the Realm instance opened in this run, on both paths.
                realm.close();
            }
        }, 1);
    }

    /**
     * Returns null when no record exists or when its password is null; otherwise it returns the
     * comma-split entries of the first record.
     */
    private static String[] getSharedPasswords(final Context context) {
        Realm realm = DBHelper.openRealmInstance(context);

        VFTempPreferences preferences = realm.where(VFTempPreferences.class).findFirst();
        String[] list = (preferences != null && preferences.getPassword() != null) ? preferences.getPassword().split(",") : null;

        realm.close();
        return list;
    }

    public static void clearSharedPasswords(final Context context) {
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                // Same retry pattern as setSharedPasswords, but it reposts every 30 ms.
                Realm realm = DBHelper.openRealmInstance(context);
                if (!realm.isInTransaction()) {
                    realm.executeTransaction(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            // Deletes every VFTempPreferences record, which forgets all saved
                            // passwords.
                            RealmResults<VFTempPreferences> results = realm.where(VFTempPreferences.class).findAll();
                            results.deleteAllFromRealm();
                        }
                    });
                } else {
                    handler.postDelayed(this, 30);
                }

                realm.close();
            }
        }, 1);
    }

    /**
     * onPassed means access is granted. onCancel is called only when the "No" button is pressed on
     * a feature-switch prompt.
     */
    public interface PasswordProtectionCallback {
        void onPassed();
        void onCancel();
    }

}
