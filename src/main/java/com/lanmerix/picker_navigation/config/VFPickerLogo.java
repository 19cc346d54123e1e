package com.lanmerix.picker_navigation.config;

import android.os.Parcel;

import com.lanmerix.simplehomescreen.config.VFSimpleHomeScreenLogo;

import org.json.JSONObject;

/**
 * One logo laid over the picker, read from an element of the "logos" array. It has the same
 * fields, defaults and parcel layout as the home screen logo.
 */
public class VFPickerLogo extends VFSimpleHomeScreenLogo {

    public VFPickerLogo(JSONObject jsonObject) {
        super(jsonObject);
    }

    protected VFPickerLogo(Parcel in) {
        super(in);
    }

    public static final Creator<VFPickerLogo> CREATOR = new Creator<VFPickerLogo>() {
        @Override
        public VFPickerLogo createFromParcel(Parcel in) {
            return new VFPickerLogo(in);
        }

        @Override
        public VFPickerLogo[] newArray(int size) {
            return new VFPickerLogo[size];
        }
    };
}
