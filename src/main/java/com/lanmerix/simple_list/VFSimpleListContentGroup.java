/*
 * Holds one titled group of linked feature tokens. It is Parcelable so a list of groups can travel
 * inside VFSimpleListFeature's parcel, which writes them with writeTypedList and reads them back
 * through CREATOR.
 */
package com.lanmerix.simple_list;

import android.os.Parcel;
import android.os.Parcelable;

class VFSimpleListContentGroup implements Parcelable {
    private String groupTitle;
    private String[] linkedFeaturesToken;

    public VFSimpleListContentGroup(String groupTitle, String[] linkedFeaturesToken){
        this.groupTitle = groupTitle;
        this.linkedFeaturesToken = linkedFeaturesToken;
    }

    public void setGroupTitle(String groupTitle){
        this.groupTitle = groupTitle;
    }

    public String getGroupTitle(){
        return this.groupTitle;
    }

    public void setLinkedFeaturesToken(String[] linkedFeaturesToken){
        this.linkedFeaturesToken = linkedFeaturesToken;
    }

    public String[] getLinkedFeaturesToken(){
        return this.linkedFeaturesToken;
    }


    public int describeContents() {
        return 0;
    }

    /**
     * Writes the token array before the title. The Parcel constructor below must read them in
     * exactly this order, or the title and tokens get mixed up.
     */
    public void writeToParcel(Parcel out, int flags) {
        out.writeStringArray(linkedFeaturesToken);
        out.writeString(groupTitle);
    }

    /**
     * Used by VFSimpleListFeature's createTypedArrayList to rebuild each group.
     */
    public static final Parcelable.Creator<VFSimpleListContentGroup> CREATOR = new Parcelable.Creator<VFSimpleListContentGroup>() {
        public VFSimpleListContentGroup createFromParcel(Parcel in) {
            return new VFSimpleListContentGroup(in);
        }

        public VFSimpleListContentGroup[] newArray(int size) {
            return new VFSimpleListContentGroup[size];
        }
    };

    protected VFSimpleListContentGroup(Parcel in) {
        linkedFeaturesToken = in.createStringArray();
        groupTitle = in.readString();
    }
}
