/*
 * Holds one home screen button: its title, highlighted flag, target token and target type, built
 * per entry of the left and right link lists and carried by Parcel with the config.
 */
package com.lanmerix.simplehomescreen.config;

import android.os.Parcel;
import android.os.Parcelable;

public class VFSimpleHomeScreenFeatureLink implements Parcelable {
    private String title;
    private boolean highlighted;
    private String featureToken;
    /**
     * Compared with "feature" or "action" when a title has to be looked up.
     */
    private String targetType;

    public VFSimpleHomeScreenFeatureLink(String title, boolean highlighted, String featureToken,String targetType) {
        this.title = title;
        this.highlighted = highlighted;
        this.featureToken = featureToken;
        this.targetType = targetType;
    }

    public boolean isHighlighted() {
        return highlighted;
    }

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }

    public String getFeatureToken() {
        return featureToken;
    }

    public void setFeatureToken(String featureToken) {
        this.featureToken = featureToken;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTargetType(String targetType) {
        this.targetType = targetType;
    }

    public String getTargetType() {
        return targetType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeInt(highlighted?1:0);
        dest.writeString(featureToken);
        dest.writeString(targetType);
    }

    /**
     * Reads title, flag, token and type in the order writeToParcel wrote them; any int other than
     * 1 reads as not highlighted.
     */
    protected VFSimpleHomeScreenFeatureLink(Parcel in) {
        title = in.readString();
        highlighted = in.readInt() == 1;
        featureToken = in.readString();
        targetType = in.readString();
    }

    /**
     * Used by createTypedArray when the config's link arrays are read back.
     */
    public static final Parcelable.Creator<VFSimpleHomeScreenFeatureLink> CREATOR = new Parcelable.Creator<VFSimpleHomeScreenFeatureLink>() {
        @Override
        public VFSimpleHomeScreenFeatureLink createFromParcel(Parcel in) {
            return new VFSimpleHomeScreenFeatureLink(in);
        }

        @Override
        public VFSimpleHomeScreenFeatureLink[] newArray(int size) {
            return new VFSimpleHomeScreenFeatureLink[size];
        }
    };
}
