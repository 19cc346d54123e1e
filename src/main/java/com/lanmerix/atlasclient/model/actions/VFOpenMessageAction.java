/*
 * Shows a text message either as a short toast or as an alert dialog with an OK button. The style,
 * title and message come from the action's JSON params, with missing values falling back to
 * "toast" and empty strings, and all three are kept across parceling.
 */
package com.lanmerix.atlasclient.model.actions;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.lanmerix.atlasclient.IVFActionCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class VFOpenMessageAction extends VFBaseAction {

    /**
     * Any value other than "toast" selects the dialog path, so an unknown style still shows a
     * dialog.
     */
    String messageType = "toast";
    String title = "";
    String message = "";

    public VFOpenMessageAction() {}

    public VFOpenMessageAction(JSONObject action_data, String parentID) throws JSONException{
        super(action_data, parentID);
        JSONObject params = action_data.getJSONObject("params");

        messageType = params.isNull("style") ? "toast" : params.getString("style");
        title = params.isNull("title") ? "" : params.getString("title");
        message = params.isNull("message") ? "" : params.getString("message");
    }

    @Override
    public void callAction(Activity activity, IVFActionCallback actionCallback) {
        if (messageType.equals("toast")) {
            // The toast style shows only the message; the title is used by the dialog alone.
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
        } else {
            AlertDialog.Builder builder= new AlertDialog.Builder(activity);
            builder.setMessage(message)
                    .setTitle(title)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int whichButton){
                            dialog.dismiss();
                        }
                    });
            AlertDialog dialog = builder.create();
            dialog.show();
            // The button exists only after show(), so its content description is set afterwards to
            // the fixed label "positiveButton".
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setContentDescription("positiveButton");
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);

        dest.writeString(messageType);
        dest.writeString(title);
        dest.writeString(message);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<VFOpenMessageAction> CREATOR = new Parcelable.Creator<VFOpenMessageAction>() {
        public VFOpenMessageAction createFromParcel(Parcel in) {
            return new VFOpenMessageAction(in);
        }

        public VFOpenMessageAction[] newArray(int size) {
            return new VFOpenMessageAction[size];
        }
    };

    /**
     * Reads style, title and message in writeToParcel's order after the parent fields.
     */
    protected VFOpenMessageAction(Parcel in) {
        super(in);

        messageType = in.readString();
        title = in.readString();
        message = in.readString();
    }
}
