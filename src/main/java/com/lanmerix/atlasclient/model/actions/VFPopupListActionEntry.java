/*
 * One entry of a popup list: a display title and the identifier of the action to run when the
 * entry is chosen. Both come from the "action" and "title" keys of the entry's JSON object, and
 * getString makes both keys required. The same object is also passed to the base action
 * constructor. The two strings are parcelled after the base fields.
 */
package com.lanmerix.atlasclient.model.actions;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class VFPopupListActionEntry extends VFBaseAction {

    private String actionId;
    private String title;


    public VFPopupListActionEntry(JSONObject jsonObject, String basePath) throws JSONException {

        super(jsonObject, basePath);
        actionId = jsonObject.getString("action");
        title = jsonObject.getString("title");
    }

    public String getActionId() {
        return actionId;
    }

    public void setActionId(String actionId) {
        this.actionId = actionId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base fields come first, then actionId and then title. The Parcel constructor reads
        // them in this same order.
        super.writeToParcel(dest, flags);
        dest.writeString(this.actionId);
        dest.writeString(this.title);
    }

    protected VFPopupListActionEntry(Parcel in) {
        super(in);
        this.actionId = in.readString();
        this.title = in.readString();
    }

    public static final Parcelable.Creator<VFPopupListActionEntry> CREATOR = new Parcelable.Creator<VFPopupListActionEntry>() {
        @Override
        public VFPopupListActionEntry createFromParcel(Parcel source) {
            return new VFPopupListActionEntry(source);
        }

        @Override
        public VFPopupListActionEntry[] newArray(int size) {
            return new VFPopupListActionEntry[size];
        }
    };
}
