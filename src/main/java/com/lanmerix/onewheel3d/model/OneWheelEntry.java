/*
 * Plain data holder for one wheel entry: string targets, tokens and labels, a group and entry id,
 * an int background colour and a highlight flag, each exposed through a getter and setter. It
 * implements Parcelable so instances can be placed in Bundles or Intents. writeToParcel and the
 * Parcel constructor move the fields in one fixed order, and CREATOR rebuilds entries and arrays
 * from a Parcel.
 */
package com.lanmerix.onewheel3d.model;

import android.os.Parcel;
import android.os.Parcelable;

public class OneWheelEntry implements Parcelable {

    private String target3d;
    private String targetVr;

    private String groupId;
    private String entryID;
    private String title;
    private String subtitle;
    private String iconToken;
    private String backgroundPatternImageToken;
    private int backgroundColor;
    private String content3dToken;
    private String contentVRToken;
    private String targetId;
    private String targetType;
    private boolean highlighted;

    /**
     * Leaves every string null, backgroundColor 0 and highlighted false until the setters are
     * called. Null strings survive parcelling because Parcel.writeString accepts null and
     * readString returns it.
     */
    public OneWheelEntry() {
    }

    public String getTarget3d() {
        return target3d;
    }

    public void setTarget3d(String target3d) {
        this.target3d = target3d;
    }

    public String getTargetVr() {
        return targetVr;
    }

    public void setTargetVr(String targetVr) {
        this.targetVr = targetVr;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getEntryID() {
        return entryID;
    }

    public void setEntryID(String entryID) {
        this.entryID = entryID;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getIconToken() {
        return iconToken;
    }

    public void setIconToken(String iconToken) {
        this.iconToken = iconToken;
    }

    public String getBackgroundPatternImageToken() {
        return backgroundPatternImageToken;
    }

    public void setBackgroundPatternImageToken(String backgroundPatternImageToken) {
        this.backgroundPatternImageToken = backgroundPatternImageToken;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public String getContent3dToken() {
        return content3dToken;
    }

    public void setContent3dToken(String content3dToken) {
        this.content3dToken = content3dToken;
    }

    public String getContentVRToken() {
        return contentVRToken;
    }

    public void setContentVRToken(String contentVRToken) {
        this.contentVRToken = contentVRToken;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getTargetType() {
        return targetType;
    }

    public void setTargetType(String targetType) {
        this.targetType = targetType;
    }

    public boolean isHighlighted() {
        return highlighted;
    }

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }

    @Override
    public int describeContents() {
        // 0 means the flattened form holds no file descriptors, which matches the strings, int and
        // byte written below.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is the wire format and must stay in step with the Parcel constructor. Parcel
        // fields carry no names, so a swapped pair would load one field's value into another.
        dest.writeString(this.target3d);
        dest.writeString(this.targetVr);
        dest.writeString(this.groupId);
        dest.writeString(this.entryID);
        dest.writeString(this.title);
        dest.writeString(this.subtitle);
        dest.writeString(this.iconToken);
        dest.writeString(this.backgroundPatternImageToken);
        dest.writeInt(this.backgroundColor);
        dest.writeString(this.content3dToken);
        dest.writeString(this.contentVRToken);
        dest.writeString(this.targetId);
        dest.writeString(this.targetType);
        // Booleans go out as one byte, 1 for true and 0 for false.
        dest.writeByte(this.highlighted ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them, so a new field must be added at
     * the same position in both methods.
     */
    protected OneWheelEntry(Parcel in) {
        this.target3d = in.readString();
        this.targetVr = in.readString();
        this.groupId = in.readString();
        this.entryID = in.readString();
        this.title = in.readString();
        this.subtitle = in.readString();
        this.iconToken = in.readString();
        this.backgroundPatternImageToken = in.readString();
        this.backgroundColor = in.readInt();
        this.content3dToken = in.readString();
        this.contentVRToken = in.readString();
        this.targetId = in.readString();
        this.targetType = in.readString();
        // Any nonzero byte reads back as true, so the 1 written by writeToParcel restores
        // highlighted.
        this.highlighted = in.readByte() != 0;
    }

    /**
     * Android looks up this public static field by the name CREATOR to unparcel entries.
     */
    public static final Parcelable.Creator<OneWheelEntry> CREATOR = new Parcelable.Creator<OneWheelEntry>() {
        @Override
        public OneWheelEntry createFromParcel(Parcel source) {
            return new OneWheelEntry(source);
        }

        @Override
        public OneWheelEntry[] newArray(int size) {
            // Returns an array of the given size with every slot null, for the framework to fill.
            return new OneWheelEntry[size];
        }
    };
}
