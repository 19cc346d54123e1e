/*
 * Reads the bookmark button's two states from the action's "params" object: a colour and a title
 * for "add" and for "remove". Each colour falls back to the app tint when missing or unparseable,
 * and each title falls back to "". The JSON constructor fills the fields once and the getters
 * expose them. writeToParcel and the Parcel constructor must use the same order after the base
 * fields so that CREATOR can rebuild an equal instance.
 */
package com.lanmerix.atlasclient.model.actions;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;

import com.lanmerix.appstyle_feature.VFAppStyle;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Look of the bookmark button in the 3D side bars: title and colour for the "add" state
 * (bookmark_*) and for the "remove" state (unbookmark_*). Toggling is done by the side bars.
 */
public class VFBookmarkAction extends VFBaseAction {

    private int bookmark_color;
    private int unbookmark_color;
    private String bookmark_title;
    private String unbookmark_title;

    public VFBookmarkAction(JSONObject jsonObject, String basePath) throws JSONException {
        super(jsonObject, basePath);
        // A missing "params" object throws JSONException here. Through createActionsFromJson this
        // arrives as InvocationTargetException, and the element is skipped.
        JSONObject params = jsonObject.getJSONObject("params");
        bookmark_color = parseColor(params, "bookmark_color");
        unbookmark_color = parseColor(params, "unbookmark_color");
        bookmark_title = params.isNull("bookmark_title") ? "" : params.getString("bookmark_title");
        unbookmark_title = params.isNull("unbookmark_title") ? "" : params.getString("unbookmark_title");
    }

    /**
     * A missing or unparseable colour falls back to the app tint, as nav bar items do.
     */
    private static int parseColor(JSONObject params, String key) {
        try {
            // Both cases reach the catch below: a missing key (JSONException from getString) and
            // an unknown colour string (IllegalArgumentException from parseColor).
            return Color.parseColor(params.getString(key));
        } catch (Exception e) {
            return VFAppStyle.getTintColor();
        }
    }

    public int getBookmark_color() {
        return bookmark_color;
    }

    public int getUnbookmark_color() {
        return unbookmark_color;
    }

    public String getBookmark_title() {
        return bookmark_title;
    }

    public String getUnbookmark_title() {
        return unbookmark_title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // These four values follow the five base strings, in the same int, int, string, string
        // order that the Parcel constructor reads them.
        dest.writeInt(this.bookmark_color);
        dest.writeInt(this.unbookmark_color);
        dest.writeString(this.bookmark_title);
        dest.writeString(this.unbookmark_title);
    }

    protected VFBookmarkAction(Parcel in) {
        super(in);
        this.bookmark_color = in.readInt();
        this.unbookmark_color = in.readInt();
        this.bookmark_title = in.readString();
        this.unbookmark_title = in.readString();
    }

    public static final Parcelable.Creator<VFBookmarkAction> CREATOR = new Parcelable.Creator<VFBookmarkAction>() {
        @Override
        public VFBookmarkAction createFromParcel(Parcel source) {
            return new VFBookmarkAction(source);
        }

        @Override
        public VFBookmarkAction[] newArray(int size) {
            return new VFBookmarkAction[size];
        }
    };
}
