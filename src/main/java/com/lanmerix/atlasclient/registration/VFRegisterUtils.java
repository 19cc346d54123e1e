/*
 * Gives the device a lasting ID and starts its registration with the store by opening a
 * registration URL outside the app. getUUid returns the ID kept in private shared preferences. On
 * first use it creates that ID from three inputs: a pseudo IMEI built from Build field lengths,
 * the wlan0 MAC address and random bits. registerDevice puts that ID into the query string of the
 * URL it opens, together with OS, language, model and package details.
 */
package com.lanmerix.atlasclient.registration;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;

import com.lanmerix.atlasclient.VFApi;
import com.lanmerix.atlasclient.utils.LanguageIdUtil;
import com.lanmerix.codebase.R;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public class VFRegisterUtils {
    public static final String RegisterPrefsName = "VFStoreRegisterPrefs";
    /**
     * Preference key of the stored device ID; changing this string makes getUUid miss the saved
     * value and create a new ID.
     */
    private static final String KeyDeviceUUID = "DeviceUIID";
    public static final String KeyDeviceRegistered = "DeviceRegistered";



    /**
     * Builds the device ID from hash codes of the pseudo IMEI and the MAC string, with the first
     * UUID mixed with random bits so that identical devices get distinct IDs. The second UUID
     * uses the same two hashes with the halves swapped.
     */
    private static String generateUUDID(){
        UUID random = UUID.randomUUID();
        UUID uuid = new UUID(getPseudoImei().hashCode() ^ random.getMostSignificantBits(), getMacAddr().hashCode() ^ random.getLeastSignificantBits());
        UUID uuid2 = new UUID(getMacAddr().hashCode(), getPseudoImei().hashCode());

        // The joined string is 36 + 1 + 36 = 73 characters. Cutting at 48 keeps the first UUID,
        // the dash and 11 characters of the second, all from its most significant half, which
        // holds the MAC hash widened to long.
        return (uuid.toString() + "-" + uuid2.toString()).substring(0, 48);
    }


    public static void registerDevice(Context context){
        if(VFApi.getAppRegistered()) return;

        String device_id = getUUid(context);
        String baseUrl = VFApi.getStoreUrl(context);
        String token = VFApi.getDistributionToken(context);
        String os = "android";
        String os_version = Build.VERSION.RELEASE;
        String lang = LanguageIdUtil.mapLanguageId(Locale.getDefault().getLanguage());
        // Example: manufacturer "Acme" and model "X 1" give "acme-x_1".
        String device_type = (Build.MANUFACTURER + "-" + Build.MODEL).toLowerCase().replace(" ", "_");
        String device_name = Build.DEVICE.replace(" ", "");
        String packageName = context.getPackageName();

        // Only the package name goes through Uri.encode; the other values are inserted as they
        // are, after the space handling above.
        String urlString = baseUrl + "register/" + token + "?device_id=" + device_id + "&os=" + os + "&os_version=" + os_version + "&lang=" + lang + "&model=" + device_type + "&device_name=" + device_name+"&redirect="+context.getString(R.string.URL_SCHEME)+"&package=" + Uri.encode(packageName);
        Intent intent = new Intent("android.intent.action.VIEW");
        Uri uri = Uri.parse(urlString);
        intent.setData(uri);
        // Needed because the passed context need not be an Activity, and starting an activity from
        // a non-Activity context requires a new task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static String getUUid(Context context){
        SharedPreferences sharedPreferences = context.getSharedPreferences(RegisterPrefsName, Context.MODE_PRIVATE);
        String uuid = sharedPreferences.getString(KeyDeviceUUID, "");

        // A missing entry reads as the empty default, so the ID is generated once and read back
        // from preferences on every later call.
        if(uuid.equals("")){
            uuid = generateUUDID();

            SharedPreferences.Editor edit = sharedPreferences.edit();
            edit.putString(KeyDeviceUUID, uuid);
            edit.apply();
        }

        return uuid;
    }

    private static String getPseudoImei(){
        // Each Build string adds one digit, its length mod 10: a 7-character value adds 7, a
        // 12-character value adds 2.
        return "35" +
                Build.BOARD.length() % 10 +
                Build.BRAND.length() % 10 +
                Build.CPU_ABI.length() % 10 +
                Build.DEVICE.length() % 10 +
                Build.DISPLAY.length() % 10 +
                Build.HOST.length() % 10 +
                Build.ID.length() % 10 +
                Build.MANUFACTURER.length() % 10 +
                Build.MODEL.length() % 10 +
                Build.PRODUCT.length() % 10 +
                Build.TAGS.length() % 10 +
                Build.TYPE.length() % 10 +
                Build.USER.length() % 10 ; //13 digits
    }

    private static String getMacAddr() {
        String result = "";

        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : interfaces) {
                // Only the interface named wlan0 is read; if none exists the loop ends and the
                // empty result is returned.
                if (nif.getName().equalsIgnoreCase("wlan0")) {
                    byte[] macBytes = nif.getHardwareAddress();
                    if (macBytes == null) {
                        return "";
                    }

                    StringBuilder res1 = new StringBuilder();
                    for (byte b : macBytes) {
                        // Hex is written without zero padding, so bytes 0x0A and 0x1B give "a:1b";
                        // the & 0xFF turns a negative byte such as (byte) 0xF0 into f0 rather than
                        // fffffff0.
                        res1.append(Integer.toHexString(b & 0xFF) + ":");
                    }

                    if (res1.length() > 0) {
                        res1.deleteCharAt(res1.length() - 1);
                    }
                    return res1.toString();
                }
            }
        } catch (Exception ex) {
        }
        // Any exception while listing or reading interfaces also ends here with the empty string.
        return result;
    }
}
