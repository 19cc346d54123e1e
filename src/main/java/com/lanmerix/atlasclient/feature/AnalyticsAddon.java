/*
 * Reads two analytics property ids from the feature's field data and starts the analytics helper
 * with one of them, chosen by build type. mapFeatureFields must run before either start method,
 * because both fields begin empty and an empty id would otherwise be passed. startFeature and
 * initAnalytics make the same choice, one starting from an Activity and one from an Application.
 * Both ids travel through a Parcel after the superclass state.
 */
package com.lanmerix.atlasclient.feature;

import android.app.Activity;
import android.app.Application;
import android.os.Parcel;
import android.os.Parcelable;

import com.lanmerix.atlasclient.VFFeature;
import com.lanmerix.atlasclient.utils.VFSeedJsonParserHelper;
import com.lanmerix.logging_analytics.VFGAnalyticsHelper;
import com.lanmerix.logging_analytics.utils.BuildConfigHelper;

/**
 * Class used for handling GoogleAnalytics for a project
 */
public class AnalyticsAddon  extends VFFeature {

    public static final String ANALYTICS_ADDON_NAME = "addon_google_analytics";
    /**
     * Production property id, taken from the "value" of the first "ga_property" entry; it stays
     * empty when that entry is absent.
     */
    String GAToken = "";
    /**
     * Property id used by debug and beta builds, read from "ga_property_draft" in the same way.
     */
    String GAToken_draft = "";

    @Override
    protected void mapFeatureFields() {
        VFSeedJsonParserHelper fieldsParser = new VFSeedJsonParserHelper(getFields());
        GAToken = fieldsParser.getStringOrDefaultValue("ga_property", 0,"value","",false);
        GAToken_draft = fieldsParser.getStringOrDefaultValue("ga_property_draft", 0,"value","",false);
    }

    @Override
    public void startFeature(Activity activity){
        // Debug or beta builds report to the draft property, and any other build reports to the
        // production one.
        if (BuildConfigHelper.isDebug() || BuildConfigHelper.isBeta()) VFGAnalyticsHelper.init(activity.getApplication(), GAToken_draft, true);
        else VFGAnalyticsHelper.init(activity.getApplication(), GAToken, true);
    }

    @Override
    public void startFeature(Activity activity, boolean childApp){
        this.startFeature(activity);
    }

    public void initAnalytics(Application application){
        if (BuildConfigHelper.isDebug() || BuildConfigHelper.isBeta()) VFGAnalyticsHelper.init(application, GAToken_draft, true);
        else VFGAnalyticsHelper.init(application, GAToken, true);
    }

    public AnalyticsAddon() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Written in the order the Parcel constructor reads them back; swapping either side would
        // exchange the two ids.
        dest.writeString(this.GAToken);
        dest.writeString(this.GAToken_draft);
    }

    protected AnalyticsAddon(Parcel in) {
        super(in);
        this.GAToken = in.readString();
        this.GAToken_draft = in.readString();
    }

    public static final Parcelable.Creator<AnalyticsAddon> CREATOR = new Parcelable.Creator<AnalyticsAddon>() {
        @Override
        public AnalyticsAddon createFromParcel(Parcel source) {
            return new AnalyticsAddon(source);
        }

        @Override
        public AnalyticsAddon[] newArray(int size) {
            return new AnalyticsAddon[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
