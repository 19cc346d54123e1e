package com.lanmerix.picker_navigation.config;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;

import com.lanmerix.atlasclient.VFFeature;
import com.lanmerix.atlasclient.utils.VFSeedJsonParserHelper;
import com.lanmerix.picker_navigation.activity.PickerNavigationActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Picker navigation configuration: the carousel entries and the logos over it, handed to
 * PickerNavigationActivity as a Parcelable under "config_extra".
 */
public class VFPickerNavigationFeature extends VFFeature {

    private List<PickerNavigationEntry> entries = new ArrayList<>();
    private List<VFPickerLogo> logos = new ArrayList<>();

    public VFPickerNavigationFeature() {
    }

    @Override
    protected void mapFeatureFields() {
        VFSeedJsonParserHelper parser = new VFSeedJsonParserHelper(getFields());

        JSONArray entryArray = parser.getJsonArray("entries", true);
        for (int i = 0; i < entryArray.length(); i++) {
            entries.add(new PickerNavigationEntry(parser, i));
        }

        JSONArray logoArray = parser.getJsonArray("logos", true);
        try {
            for (int i = 0; i < logoArray.length(); i++) {
                logos.add(new VFPickerLogo(logoArray.getJSONObject(i)));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void startFeature(Activity activity) {
        // The activity reads this object back under "config_extra".
        activity.startActivity(new Intent(activity, PickerNavigationActivity.class)
                .putExtra("config_extra", this));
    }

    @Override
    public void startFeature(Activity activity, boolean isNewActivityInNewTask) {
        startFeature(activity);
    }

    public List<PickerNavigationEntry> getEntries() {
        return entries;
    }

    public List<VFPickerLogo> getLogos() {
        return logos;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The superclass data goes first, and the order must match the Parcel constructor.
        super.writeToParcel(dest, flags);
        dest.writeTypedList(entries);
        dest.writeTypedList(logos);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    protected VFPickerNavigationFeature(Parcel in) {
        super(in);
        entries = in.createTypedArrayList(PickerNavigationEntry.CREATOR);
        logos = in.createTypedArrayList(VFPickerLogo.CREATOR);
    }

    public static final Creator<VFPickerNavigationFeature> CREATOR = new Creator<VFPickerNavigationFeature>() {
        @Override
        public VFPickerNavigationFeature createFromParcel(Parcel in) {
            return new VFPickerNavigationFeature(in);
        }

        @Override
        public VFPickerNavigationFeature[] newArray(int size) {
            return new VFPickerNavigationFeature[size];
        }
    };
}
