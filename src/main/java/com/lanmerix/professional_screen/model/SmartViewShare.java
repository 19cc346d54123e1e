/*
 * Describes one smart view share, a code with its type and a privacy flag, and makes it Parcelable
 * so lists of shares can pass between activities inside VFProfessionalFeature.
 */
package com.lanmerix.professional_screen.model;

import android.os.Parcel;
import android.os.Parcelable;

public class SmartViewShare implements Parcelable {

    public enum Type{
        share_code,
        experience_token
    }

    public String code;
    public Type type;
    public boolean isPrivate;


    public SmartViewShare() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.code);
        // Writes the enum as its ordinal, with -1 for null. For example, experience_token is 1, so
        // reordering the constants changes how parceled values read back.
        dest.writeInt(this.type == null ? -1 : this.type.ordinal());
        dest.writeByte(this.isPrivate ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads in the write order: code, type ordinal, then the privacy byte.
     */
    protected SmartViewShare(Parcel in) {
        this.code = in.readString();
        int tmpType = in.readInt();
        this.type = tmpType == -1 ? null : Type.values()[tmpType];
        this.isPrivate = in.readByte() != 0;
    }

    public static final Parcelable.Creator<SmartViewShare> CREATOR = new Parcelable.Creator<SmartViewShare>() {
        @Override
        public SmartViewShare createFromParcel(Parcel source) {
            return new SmartViewShare(source);
        }

        @Override
        public SmartViewShare[] newArray(int size) {
            return new SmartViewShare[size];
        }
    };
}
