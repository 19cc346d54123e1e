/*
 * Helpers for the professional screen's add-item flow, plus cache-file persistence of arbitrary
 * objects. The add menu offers two routes: scanning a QR code, after a camera permission check, or
 * typing a share code into a dialog. Both routes open QRScannerActivity with request code 2000 and
 * the feature object as an extra, and the typed code goes in as a link URI. writeList and readList
 * store and load an object with Java serialization in a named file under the app cache directory.
 */
package com.lanmerix.professional_screen.util;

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

import com.lanmerix.atlasclient.shared_base_activities.QRScannerActivity;
import com.lanmerix.atlasclient.utils.VFStringUtil;
import com.lanmerix.codebase.R;
import com.lanmerix.professional_screen.model.VFProfessionalFeature;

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

public class ProfessionalScreenUtils {

    /**
     * Request code passed with the camera permission request. The activity's permission result
     * callback receives it.
     */
    public static final int ZBAR_CAMERA_PERMISSION = 1;

    public static void onActionAddItemClicked(Activity activity, MenuItem item, VFProfessionalFeature feature) {

        // The popup is anchored to the toolbar action view found by id, so that view must be
        // present in the activity's layout when this runs.
        PopupMenu popup = new PopupMenu(activity, activity.findViewById(R.id.action_open_add_menu_prof));
        //inflating menu from xml resource
        popup.inflate(R.menu.add_item_menu_prof);

        Menu menu = popup.getMenu();

        for(int i=0;i<menu.size();i++){

            MenuItem currMenuItem = menu.getItem(i);

            // Titles come from VFStringUtil with a key, and the bundled string resource is the
            // fallback. The content description is set only from API 26, where MenuItem supports
            // it.
            if (currMenuItem.getItemId() == R.id.action_scan_prof) {
                currMenuItem.setTitle(VFStringUtil.getString(activity,"professional_view_add_share_item_action_option_scan" ,R.string.menu_scan_code_prof));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    currMenuItem.setContentDescription(VFStringUtil.getString(activity,"professional_view_add_share_item_action_option_scan" ,R.string.menu_scan_code_prof));
                }
            } else if (currMenuItem.getItemId() == R.id.action_enter_code_prof) {
                currMenuItem.setTitle(VFStringUtil.getString(activity,"professional_view_add_share_item_action_type_share_code" ,R.string.menu_enter_code_prof));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    currMenuItem.setContentDescription(VFStringUtil.getString(activity,"professional_view_add_share_item_action_type_share_code" ,R.string.menu_enter_code_prof));
                }
            }
        }
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                int itemId = item.getItemId();
                if (itemId == R.id.action_scan_prof) {

                    launchQrCodeActivity(activity,feature);

                    return true;
                }
                if (itemId == R.id.action_enter_code_prof) {

                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setTitle(VFStringUtil.getString(activity,"professional_view_add_share_item_action_type_share_code" ,R.string.menu_enter_code_prof));

                    // Set up the input
                    final EditText input = new EditText(activity);
                    input.setSingleLine();
                    // 24dp is converted to pixels for the current screen density and used for the
                    // side margins; the top margin is half of that.
                    int marginHor = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,24,activity.getResources().getDisplayMetrics());
                    // Wrap the input in a container so it can get margins
                    FrameLayout container = new FrameLayout(activity);
                    container.addView(input);
                    // The cast works because addView gave the EditText default
                    // FrameLayout.LayoutParams. An EditText passed straight to setView would have
                    // no parent whose margins apply.
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) input.getLayoutParams();
                    params.setMargins(marginHor, marginHor / 2, marginHor, 0);

                    builder.setView(container);

                    // Set up the buttons
                    builder.setPositiveButton(VFStringUtil.getString(activity,"card_view_download_item_empty_alert_button" ,android.R.string.ok), (dialog, which) -> {
                        // Empty input shows a toast. In that case, no intent is started and no
                        // explicit dismiss call is made.
                        if (input.getText() == null || input.getText().length() < 1) {
                            Toast.makeText(activity, VFStringUtil.getString(activity, "professional_view_download_content_error_alert_message", R.string.item_start_error_message_prof), Toast.LENGTH_SHORT).show();
                        }else{
                            // All spaces are removed, so a code typed as "AB 12" is sent as "AB12"
                            // at the end of the share link URI.
                            String idProgram = input.getText().toString().replace(" ","");
                            Intent intent = new Intent(activity, QRScannerActivity.class);
                            intent.setData(Uri.parse("https://share.sample.example/" + idProgram));
                            intent.putExtra("CONFIG_OBJECT_EXTRA",feature);
                            // Uses the same request code as the scan route, so the activity's
                            // result handling treats both routes alike.
                            activity.startActivityForResult(intent,2000);
                            dialog.dismiss();
                        }
                    });
                    builder.setNegativeButton(VFStringUtil.getString(activity,"card_view_download_item_not_found_no_internet_connection_alert_button_cancel" ,android.R.string.cancel), (dialog, which) -> dialog.dismiss());
                    builder.create().show();

                    return true;
                }
                // Returning false for other item ids leaves them unhandled by this listener.
                return false;
            }
        });
        popup.show();
    }

    public static void launchQrCodeActivity(Activity activity,VFProfessionalFeature feature){

        // Without the camera permission, only the request is made and the scanner is not started.
        // The result reaches the activity's callback with ZBAR_CAMERA_PERMISSION, and a later call
        // can then launch the scanner.
        if (ContextCompat.checkSelfPermission(activity,
                Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {

            // Permission is not granted
            ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.CAMERA},
                    ZBAR_CAMERA_PERMISSION);

        } else {
            // Permission has already been granted
            Intent intent = new Intent(activity, QRScannerActivity.class);
            intent.putExtra("CONFIG_OBJECT_EXTRA",feature);
            activity.startActivityForResult(intent,2000);
        }

    }

    public static void writeList(Context context,Object list,String fileName){
        // Creates the cache directory if needed, so the output stream does not fail for a missing
        // parent directory.
        File f = new File(context.getCacheDir().getAbsolutePath());
        if (!f.exists())
            f.mkdirs();

        try (FileOutputStream fos = new FileOutputStream(f + File.separator + fileName);
             ObjectOutput out = new ObjectOutputStream(fos)) {
            // The object must be Serializable. Otherwise writeObject throws an IOException, which
            // is only printed, and the file may be left partly written.
            out.writeObject(list);
            out.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Reads back an object written by writeList under the same name. The result is null if the
     * file is missing, corrupt or holds an unknown class.
     */
    public static <T> ArrayList<T> readList(Context context,String fileName){

        File f = new File(context.getCacheDir().getAbsolutePath());
        ArrayList<T> list = null;
        try (FileInputStream fis = new FileInputStream(f + File.separator + fileName);
             ObjectInputStream ois = new ObjectInputStream(fis)) {

            // The cast is unchecked: the stored element type is not verified, so a mismatch
            // appears only when elements are used.
            list = (ArrayList<T>)ois.readObject();

            ois.close();

        } catch (StreamCorruptedException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        return list;
    }

}
