package com.lanmerix.app_login_addon;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;

import com.lanmerix.atlasclient.VFFeature;
import com.lanmerix.atlasclient.utils.VFSeedJsonParserHelper;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

/**
 * Holds only the session check interval. Starting the feature does nothing.
 */
public class VFAppLoginFeature extends VFFeature {
    public VFAppLoginFeature() {

    }

    private String checkSessionInterval = null;

    /**
     * Keys are the accepted check_session_interval values. "none" maps to 360 days, not unlimited.
     * "168h" is 604,800,000 ms.
     */
    private HashMap<String, Long> intervallMap = new HashMap<String, Long>() {{ put("none", TimeUnit.DAYS.toMillis(360)); put("20m", TimeUnit.MINUTES.toMillis(20)); put("24h", TimeUnit.HOURS.toMillis(24)); put("168h", TimeUnit.HOURS.toMillis(24*7));  }};


    /*
     * Interface mechanism to write and read Parcel
     * Needed in order to be able to pass VFFeature objects from one activity to another (e.g in the launch intent)
     */

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The interval is written after the parent's data, so the Parcel constructor must read it
        // in the same order.
        super.writeToParcel(out, flags);
        out.writeString(checkSessionInterval);
    }

    // Use the parent constructor to read from parcel
    protected VFAppLoginFeature(Parcel in) {
        super(in);
        this.checkSessionInterval = in.readString();
    }

    // the CREATOR allows you to create the object from the parcel
    public static final Parcelable.Creator<VFAppLoginFeature> CREATOR = new Parcelable.Creator<VFAppLoginFeature>() {

        @Override
        public VFAppLoginFeature createFromParcel(Parcel in) {
            return new VFAppLoginFeature(in);
        }

        @Override
        public VFAppLoginFeature[] newArray(int size) {
            return new VFAppLoginFeature[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }



    @Override
    protected void mapFeatureFields() {

        VFSeedJsonParserHelper fieldParser = new VFSeedJsonParserHelper(getFields());

        // A missing field falls back to "none".
        checkSessionInterval = fieldParser.getStringOrDefaultValue("check_session_interval", 0, "value", "none",false);


    }

    public String getCheckSessionInterval() {
        return checkSessionInterval;
    }

    /**
     * An unknown or null interval returns 0, so the session counts as expired right after login.
     */
    public long getCheckSessionIntervalInMillis() {
        if(intervallMap.get(checkSessionInterval) != null)
            return intervallMap.get(checkSessionInterval);
        return 0;
    }

    public void setCheckSessionInterval(String checkSessionInterval) {
        this.checkSessionInterval = checkSessionInterval;
    }


    @Override
    public  void startFeature(Activity launchContext) {
        // nothing to do over here

    }

    @Override
    public void startFeature(Activity launchActivity, boolean syncWithFeed) {
        // nothing to do over here

    }

}
