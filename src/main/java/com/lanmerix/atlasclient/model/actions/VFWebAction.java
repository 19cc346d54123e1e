/*
 * Reads a website URL from "params". When called, it opens the URL with an ACTION_VIEW intent and
 * reports begin and finish to the callback around that attempt. The link may be null. A null or
 * empty link skips the intent, but the callback still gets both calls. The link is parcelled after
 * the base fields, in the order the Parcel constructor reads it.
 */
package com.lanmerix.atlasclient.model.actions;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.lanmerix.atlasclient.IVFActionCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Opens a website. VFActionPresenter shows it in VFWebActionFragment; called directly, the link is
 * handed to the system browser.
 */
public class VFWebAction extends VFBaseAction {

    private String websiteLink;

    public VFWebAction(JSONObject jsonObject, String basePath) throws JSONException {
        super(jsonObject, basePath);
        // A missing "params" object throws JSONException. Through createActionsFromJson the
        // element is then skipped.
        JSONObject params = jsonObject.getJSONObject("params");
        // Same key as the in-app browser feature's "website_url" field.
        websiteLink = params.isNull("website_url") ? null : params.getString("website_url");
    }

    public String getWebsiteLink() {
        return websiteLink;
    }

    @Override
    public void callAction(Activity activity, IVFActionCallback callback) {
        if (callback != null) {
            callback.didBeginAction(this);
        }
        // Without a link there is nothing to open.
        if (websiteLink != null && !websiteLink.equals("")) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(websiteLink));
            // The exception is swallowed below, so didFinishAction is still reported when no
            // installed app handles the link.
            try {
                activity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // No installed app can open this link.
            }
        }
        if (callback != null) {
            callback.didFinishAction(this);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // writeString accepts null, so a missing link comes back as null in the Parcel
        // constructor.
        dest.writeString(this.websiteLink);
    }

    protected VFWebAction(Parcel in) {
        super(in);
        this.websiteLink = in.readString();
    }

    public static final Parcelable.Creator<VFWebAction> CREATOR = new Parcelable.Creator<VFWebAction>() {
        @Override
        public VFWebAction createFromParcel(Parcel source) {
            return new VFWebAction(source);
        }

        @Override
        public VFWebAction[] newArray(int size) {
            return new VFWebAction[size];
        }
    };
}
