/*
 * Wraps only a share code in a Parcelable so it can travel through Android Bundles and Intents.
 * writeToParcel stores that one string, and CREATOR rebuilds an instance through the private
 * Parcel constructor, which reads it back.
 */
package com.lanmerix.atlasclient.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ShareItemInfo implements Parcelable {

    private String shareCode;

    public ShareItemInfo(){

    }

    public ShareItemInfo(String shareCode)
    {
        this.shareCode = shareCode;
    }

    public String getShareCode() {
        return shareCode;
    }

    public void setShareCode(String shareCode) {
        this.shareCode = shareCode;
    }
    @Override
    public int describeContents()
    {
        // Returns 0 because the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags)
    {
        parcel.writeString(shareCode);
    }

    //Constructor that takes in a parcel object
    //And assigns the same values
    private ShareItemInfo(Parcel p)
    {
        // Reads the single string written by writeToParcel; both sides must change together if a
        // field is added.
        shareCode = p.readString();
    }

    //Creator object and associated code
    public static final Creator<ShareItemInfo> CREATOR =
            new Creator<ShareItemInfo>()
            {
                public ShareItemInfo createFromParcel (Parcel p)
                {
                    return new ShareItemInfo(p);
                }
                public ShareItemInfo[] newArray(int size)
                {
                    return new ShareItemInfo[size];
                }
            };
}
