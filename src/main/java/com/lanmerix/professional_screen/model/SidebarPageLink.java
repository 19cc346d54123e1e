/*
 * Holds one sidebar entry (title, highlight flag, target id and target type) and makes it
 * Parcelable so it travels inside VFProfessionalFeature in intent extras.
 */
package com.lanmerix.professional_screen.model;

import android.os.Parcel;
import android.os.Parcelable;

public class SidebarPageLink implements Parcelable
{

    public String title;
    public boolean highlighted;
    public String targetId;
    public String targetType;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        // The boolean is stored as one byte, 1 or 0, and the reader treats any nonzero byte as
        // true.
        dest.writeByte(this.highlighted ? (byte) 1 : (byte) 0);
        dest.writeString(this.targetId);
        dest.writeString(this.targetType);
    }

    public SidebarPageLink() {
    }

    /**
     * Must read fields in exactly the order writeToParcel wrote them, since Parcel values carry no
     * names.
     */
    protected SidebarPageLink(Parcel in) {
        this.title = in.readString();
        this.highlighted = in.readByte() != 0;
        this.targetId = in.readString();
        this.targetType = in.readString();
    }

    public static final Creator<SidebarPageLink> CREATOR = new Creator<SidebarPageLink>() {
        @Override
        public SidebarPageLink createFromParcel(Parcel source) {
            return new SidebarPageLink(source);
        }

        @Override
        public SidebarPageLink[] newArray(int size) {
            return new SidebarPageLink[size];
        }
    };
}
