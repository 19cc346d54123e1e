/*
 * Builds the list page's add-item flow: a popup menu that offers either a camera scan or a typed
 * share code. Both choices open QRScannerActivitySmartVuListPage for request code 2000, with the
 * feature attached under "CONFIG_OBJECT_EXTRA". The scan path first checks the camera permission
 * and asks for it if it is missing. The typed path instead passes the code, with spaces stripped,
 * as the intent's data URI. Separately, writeList and readList store and load one Java-serialized
 * object as a named file in the app cache directory, so data written under a file name is read
 * back with the same name.
 */
package com.lanmerix.smartvu_list.utils;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.widget.PopupMenu;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.lanmerix.atlasclient.utils.VFStringUtil;
import com.lanmerix.codebase.R;
import com.lanmerix.smartvu_list.activity.QRScannerActivitySmartVuListPage;
import com.lanmerix.smartvu_list.model.VFSmartVuListPageFeature;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.util.ArrayList;

public class SmartVuListPageUtils {

    /**
     * Request code passed to requestPermissions when the camera permission is missing; the
     * activity receives the user's answer under this value.
     */
    public static final int ZBAR_CAMERA_PERMISSION = 1;

    /**
     * Act on the add item click event
     *
     * @param activity List {@link android.app.Activity}
     * @param item     Add item {@link MenuItem} menu item
     */
    public static void onActionAddItemClicked(Activity activity, MenuItem item, VFSmartVuListPageFeature feature) {

        // The popup is anchored to the view of the toolbar action with id
        // action_open_add_menu_prof, so it opens beside that action.
        PopupMenu popup = new PopupMenu(activity, activity.findViewById(R.id.action_open_add_menu_prof));
        popup.inflate(R.menu.add_item_menu_prof);
        Menu menu = popup.getMenu();

        // Replaces the inflated titles of the scan and enter-code entries with text from
        // VFStringUtil, looked up by a key together with a resource id; any other entries keep the
        // titles from the menu file.
        for (int i = 0; i< menu.size(); i++) {
            MenuItem menuItem = menu.getItem(i);
            if (menuItem.getItemId()==R.id.action_scan_prof){
                menuItem.setTitle(VFStringUtil.getString(activity, "professional_view_add_share_item_action_option_scan", R.string.menu_scan_code_prof));
                // MenuItem.setContentDescription exists only from API 26, so older devices get the
                // title alone.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    menuItem.setContentDescription(VFStringUtil.getString(activity, "professional_view_add_share_item_action_option_scan", R.string.menu_scan_code_prof));
                }
            } else if (menuItem.getItemId()==R.id.action_enter_code_prof){
                menuItem.setTitle(VFStringUtil.getString(activity, "professional_view_add_share_item_action_type_share_code", R.string.menu_enter_code_prof));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    menuItem.setContentDescription(VFStringUtil.getString(activity, "professional_view_add_share_item_action_type_share_code", R.string.menu_enter_code_prof));
                }
            }
        }

        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {

                int itemId = item.getItemId();
                // Each handled entry returns true to mark the click as consumed; any other entry
                // id returns false.
                if (itemId == R.id.action_scan_prof) {
                        launchQrCodeActivity(activity, feature);
                        return true;
                }
                if (itemId == R.id.action_enter_code_prof) {

                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        builder.setTitle(VFStringUtil.getString(activity, "professional_view_add_share_item_action_type_share_code", R.string.menu_enter_code_prof));
                        final EditText input = new EditText(activity);

                        input.setSingleLine();

                        // Example: at a display density of 2.0, 24 dp becomes 48 px, which gives
                        // 48 px side margins and a 24 px top margin.
                        int dpValue = 24; // margin in dips
                        int marginPix = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue,  activity.getResources().getDisplayMetrics());

                        FrameLayout container = new FrameLayout(activity);
                        container.addView(input);
                        // The params are read only after addView, because adding the EditText to
                        // the FrameLayout is what gives it FrameLayout.LayoutParams; the container
                        // is what lets these margins take effect inside the dialog.
                        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) input.getLayoutParams();
                        params.setMargins(marginPix, (marginPix / 2), marginPix, 0);


                        builder.setView(container);
                        builder.setPositiveButton(VFStringUtil.getString(activity, "card_view_download_item_empty_alert_button", android.R.string.ok), (dialog, which) -> {
                            // An empty entry shows an error toast and starts nothing.
                            if (input.getText() == null || input.getText().length() < 1)
                                {
                                    Toast.makeText(activity, VFStringUtil.getString(activity, "professional_view_download_content_error_alert_message", R.string.item_start_error_message_prof), Toast.LENGTH_SHORT).show();
                                    return;
                                }
                           Intent intent = new Intent(activity, QRScannerActivitySmartVuListPage.class);
                           // Spaces are removed before the code is appended to the fixed share
                           // base, so a typed "ab 12" becomes the path "ab12" in the intent data.
                           intent.setData(Uri.parse("https://share.example/" + input.getText().toString().replace(" ","")));
                           intent.putExtra("CONFIG_OBJECT_EXTRA", feature);
                           // Uses the same request code, 2000, as the scan path, so the caller's
                           // result handling sees both routes alike.
                           activity.startActivityForResult(intent, 2000);
                           dialog.dismiss();
                       });
                        builder.setNegativeButton(VFStringUtil.getString(activity, "card_view_download_item_not_found_no_internet_connection_alert_button_cancel", android.R.string.cancel), (dialog, which) -> dialog.dismiss());

                        builder.create().show();

                        return true;
                }
                return false;
            }
        });
        popup.show();
    }


    /**
     * Prepare and open the QR Code scan activity
     *
     * @param activity {@link Activity}
     */
    public static void launchQrCodeActivity(Activity activity, VFSmartVuListPageFeature feature) {
            // When the camera permission is missing, this call only requests it and does not open
            // the scanner; the answer arrives with request code ZBAR_CAMERA_PERMISSION.
            if (ContextCompat.checkSelfPermission(activity,
                    Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity,
                        new String[]{Manifest.permission.CAMERA},
                        ZBAR_CAMERA_PERMISSION);
            } else {
                Intent intent = new Intent(activity, QRScannerActivitySmartVuListPage.class);
                intent.putExtra("CONFIG_OBJECT_EXTRA", feature);
                activity.startActivityForResult(intent, 2000);
            }
    }


    /**
     * Write arrayList object to the cache directory
     *
     * @param context   {@link Context}
     * @param object    {@link Object} that needs to be written to cache
     * @param fileName  {@link String} the name of the file
     */
    public static void writeList(Context context, Object object, String fileName)
    {
        // Writes to the app cache directory, creating it if it is absent; the file at
        // cacheDir/fileName replaces any earlier file of that name.
        File f = new File(context.getCacheDir().getAbsolutePath());

        if(!f.exists()) { f.mkdirs(); }

        try
        {
            // writeObject needs a Serializable object; every failure, including a non-serializable
            // object, is an IOException that is printed and then dropped, so the caller gets no
            // signal.
            try (ObjectOutput oos = new ObjectOutputStream(new
                    FileOutputStream(f + File.separator + fileName))) {
                oos.writeObject(object);
            }
        }
        catch (FileNotFoundException e)
        {e.printStackTrace();}
        catch (IOException e)
        {e.printStackTrace();}
    }


    /**
     * Read arrayList object from the cache directory
     *
     * @param context {@link Context}
     * @param fileName the name of the file
     * @return The array list that was requested.
     */
    @SuppressWarnings("unchecked")
    public static <T> ArrayList<T> readList(Context context, String fileName)
    {
        // Stays null unless the read succeeds, so a missing file, corrupt data or an unknown class
        // all return null.
        ArrayList<T> object = null;
        File f = new File(context.getCacheDir().getAbsolutePath());

        try
        {
            try (ObjectInputStream ois = new ObjectInputStream(new
                    FileInputStream(f + File.separator + fileName))) {
                // The cast is unchecked: a stored object that is not an ArrayList throws a
                // ClassCastException that none of the catches handle, and element types are not
                // checked here.
                object = (ArrayList<T>)ois.readObject();
            }
        }
        catch (StreamCorruptedException e)
        {e.printStackTrace();}
        catch (FileNotFoundException e)
        {e.printStackTrace();}
        catch (IOException e)
        {e.printStackTrace();}
        catch (ClassNotFoundException e)
        {e.printStackTrace();}
        return object;

    }

}
