/*
 * Holds fixed browser settings supplied by the caller and carries them across an intent as a
 * Parcel. The Parcel constructor reads the fields back in the order writeToParcel writes them, and
 * the Creator rebuilds instances through that constructor.
 */
package com.lanmerix.inappbrowser;

import android.os.Parcel;
import android.os.Parcelable;

public class ManualInAppBrowserConfig implements InAppBrowserConfig {
    private String url;
    private int menuBarColor;
    private int menuBarTintColor;
    private String title;
    private int loadingIndicatorColor;

    /**
     * url must not be null, since its scheme is checked with startsWith here.
     */
    public ManualInAppBrowserConfig(String url, String title, int menuBarColor, int menuBarTintColor, int loadingIndicatorColor) {
        this.url = url;
        this.menuBarColor = menuBarColor;
        this.menuBarTintColor = menuBarTintColor;
        this.title = title;
        this.loadingIndicatorColor = loadingIndicatorColor;
        if (!url.startsWith("http://") && !url.startsWith("https://")){
            // the URL is kept as given; the scheme is added when the page is loaded
        }
    }

    @Override
    public int getLoadingIndicatorColor() { return this.loadingIndicatorColor; }

    @Override
    public String getTitle() {
        return this.title;
    }

    @Override
    public String getUrl() {
        return this.url;
    }

    @Override
    public String getYoutubeShortCode() {
        String pre = "www.youtube.com/watch?v=";

        // Takes everything after the last watch prefix, so a URL ending in watch?v=abc&t=5 gives
        // abc&t=5. It returns null when that exact prefix is absent, as with short or mobile-host
        // video links.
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
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is url, bar color, tint color, title, indicator color, and it must match
        // the read order in the Parcel constructor. Changing one side alone misreads every later
        // field.
        dest.writeString(this.url);
        dest.writeInt(this.menuBarColor);
        dest.writeInt(this.menuBarTintColor);
        dest.writeString(this.title);
        dest.writeInt(this.loadingIndicatorColor);
    }

    protected ManualInAppBrowserConfig(Parcel in) {
        this.url = in.readString();
        this.menuBarColor = in.readInt();
        this.menuBarTintColor = in.readInt();
        this.title = in.readString();
        this.loadingIndicatorColor = in.readInt();
    }

    public static final Parcelable.Creator<ManualInAppBrowserConfig> CREATOR = new Parcelable.Creator<ManualInAppBrowserConfig>() {
        @Override
        public ManualInAppBrowserConfig createFromParcel(Parcel source) {
            return new ManualInAppBrowserConfig(source);
        }

        @Override
        public ManualInAppBrowserConfig[] newArray(int size) {
            return new ManualInAppBrowserConfig[size];
        }
    };
}
