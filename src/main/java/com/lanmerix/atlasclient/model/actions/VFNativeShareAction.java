/*
 * Opens the system share sheet with a text message and, optionally, one file from the app's
 * downloaded content. The constructor turns the "file" param, a manifest token, into an absolute
 * path by finding the matching manifest item and asking its single-file wrapper; when any lookup
 * step fails, the raw token stays in filePath. callAction builds an ACTION_SEND intent, attaches
 * the file through the app's FileProvider when a path is present, and starts it, reporting begin
 * and finish to the callback around the launch.
 */
package com.lanmerix.atlasclient.model.actions;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.core.content.FileProvider;

import com.lanmerix.atlasclient.IVFActionCallback;
import com.lanmerix.atlasclient.VFApi;
import com.lanmerix.atlasclient.VFStaticSetupHelper;
import com.lanmerix.atlasclient.model.database.VFManifestItem;
import com.lanmerix.atlasclient.model.queries.VFManifestItemQuery;
import com.lanmerix.atlasclient.model.wrappers.VFAtlasItemWrapperFactory;
import com.lanmerix.atlasclient.model.wrappers.VFSingleFileAtlasItemWrapper;

import java.io.File;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class VFNativeShareAction extends VFBaseAction {

    /**
     * Both default to empty strings for the no-argument constructor; the JSON constructor sets
     * them to null when their keys are missing or JSON null.
     */
    private String message = "";
    private String filePath = "";

    public VFNativeShareAction() {}

    public VFNativeShareAction(JSONObject action_data, String parentID) throws JSONException{
        super(action_data, parentID);
        JSONObject params = action_data.getJSONObject("params");

        message = params.isNull("message") ? null : params.getString("message");
        filePath = params.isNull("file") ? null : params.getString("file");
        // Only a non-empty token triggers the manifest lookup.
        if (filePath != null && filePath.length() > 0) {
            List<VFManifestItem> allItems = VFManifestItemQuery.getAtlasItems(VFApi.getAppToken(VFStaticSetupHelper.applicationContext));
            // Each early return leaves filePath holding the token rather than a resolved path.
            if (allItems == null || allItems.size() == 0) {
                return;
            }
            VFManifestItem targetItem = null;

            for (int i = 0; i < allItems.size(); i++) {
                VFManifestItem item = allItems.get(i);
                if (item.getToken().equals(filePath)) {
                    targetItem = item;
                    break;
                }
            }
            if (targetItem == null) {
                return;
            }
            // Only a VFSingleFileAtlasItemWrapper provides a path; otherwise filePath keeps the raw token.
            Object wrapper = VFAtlasItemWrapperFactory.createItemWrapperForAtlasItem(VFApi.getAppToken(VFStaticSetupHelper.applicationContext), targetItem, VFStaticSetupHelper.applicationContext);
            if (!(wrapper instanceof VFSingleFileAtlasItemWrapper)) {
                return;
            }
            VFSingleFileAtlasItemWrapper w = (VFSingleFileAtlasItemWrapper) wrapper;
            filePath = w.getAbsoluteSingleFilePath();
        }

    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    @Override
    public void callAction(Activity activity, IVFActionCallback actionCallback) {
        if(actionCallback != null){
            actionCallback.didBeginAction(this);
        }

        Intent intent = new Intent(Intent.ACTION_SEND)
                .putExtra(Intent.EXTRA_TEXT, message)
                .setType("text/plain");

        if (filePath != null && filePath.length() > 0) {
            // The URI authority is the package name plus ".atlasclient.fileprovider", so a
            // provider with that authority has to be declared and the file has to lie under a path
            // it exposes; the read-grant flag lets the receiving app open the URI.
            intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(activity, activity.getPackageName() + ".atlasclient.fileprovider", new File(filePath)));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setType("image/*");
        }

        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No installed app can take this share.
        }

        // Finish is reported whether or not an app accepted the share.
        if(actionCallback != null){
            actionCallback.didFinishAction(this);
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);

        dest.writeString(message);
        dest.writeString(filePath);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<VFNativeShareAction> CREATOR = new Parcelable.Creator<VFNativeShareAction>() {
        public VFNativeShareAction createFromParcel(Parcel in) {
            return new VFNativeShareAction(in);
        }

        public VFNativeShareAction[] newArray(int size) {
            return new VFNativeShareAction[size];
        }
    };

    /**
     * Reads message then file path, matching writeToParcel's order after the parent fields.
     */
    protected VFNativeShareAction(Parcel in) {
        super(in);

        message = in.readString();
        filePath = in.readString();
    }
}
