/*
 * Feature that maps a configured website address and opens it in WebViewActivity, serving as that
 * activity's browser settings. mapFeatureFields fills the URL, and startFeature sends this object
 * as a parcelable intent extra. The Parcel constructor restores it on the other side, parent state
 * first.
 */
package com.lanmerix.inappbrowser;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.lanmerix.appstyle_feature.VFAppStyle;
import com.lanmerix.atlasclient.VFFeature;
import com.lanmerix.inappbrowser.activity.WebViewActivity;

public class VFWebViewFeature extends VFFeature implements InAppBrowserConfig {
    private String url = "";
    /**
     * Colors are read from VFAppStyle when the object is built and are not refreshed afterwards.
     */
    private int menuBarColor = VFAppStyle.getForegroundColor();
    private int menuBarTintColor = VFAppStyle.getTintColor();
    private int loadingIndicatorColor = VFAppStyle.getTintColor();

    public VFWebViewFeature() {
        super();
    }

    @Override
    protected void mapFeatureFields() {
        this.url = getStringOrDefaultValue("website_url", 0, "value", "");
        if (this.url != null && !this.url.startsWith("http://") && !this.url.startsWith("https://")){
            this.url = "http://" + this.url;
        }
    }

    @Override
    public void startFeature(Activity context) {
        // The activity receives a parceled copy rebuilt through CREATOR, not this instance.
        Intent i = new Intent(context, WebViewActivity.class)
                .putExtra(WebViewActivity.EXTRA_IN_APP_BROWSER_CONFIG, this);
        context.startActivity(i);
    }

    @Override
    public void startFeature(Activity context, boolean isTabBar) {
        // The tab bar flag is ignored; both paths open the same activity.
        startFeature(context);
    }


    @Override
    public int getLoadingIndicatorColor() { return this.loadingIndicatorColor; }

    @Override
    public String getUrl() {
        return this.url;
    }

    @Override
    public String getYoutubeShortCode() {
        String pre = "www.youtube.com/watch?v=";

        // This uses the same suffix extraction as ManualInAppBrowserConfig: everything after the
        // last watch prefix, or null when it is absent.
        int startIndex = getUrl().lastIndexOf(pre);
        if(startIndex < 0) return null;
        return getUrl().substring(startIndex+pre.length());
    }

    @Override
    public int getMenuBarColor() {
        return this.menuBarColor;
    }

    @Override
    public int getMenuBarTintColor() {
        return this.menuBarTintColor;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parent fields go first, then this class's four, matching the order the Parcel
        // constructor reads them in. The title is not written here.
        super.writeToParcel(dest, flags);
        dest.writeString(this.url);
        dest.writeInt(this.menuBarColor);
        dest.writeInt(this.menuBarTintColor);
        dest.writeInt(this.loadingIndicatorColor);
    }

    protected VFWebViewFeature(Parcel in) {
        super(in);
        this.url = in.readString();
        this.menuBarColor = in.readInt();
        this.menuBarTintColor = in.readInt();
        this.loadingIndicatorColor = in.readInt();
    }

    public static final Parcelable.Creator<VFWebViewFeature> CREATOR = new Parcelable.Creator<VFWebViewFeature>() {
        @Override
        public VFWebViewFeature createFromParcel(Parcel source) {
            return new VFWebViewFeature(source);
        }

        @Override
        public VFWebViewFeature[] newArray(int size) {
            return new VFWebViewFeature[size];
        }
    };
}
