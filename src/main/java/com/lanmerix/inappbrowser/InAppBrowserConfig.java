/*
 * Parcelable settings a browser screen reads: target page, title, bar and indicator colors, video
 * code.
 */
package com.lanmerix.inappbrowser;

import android.os.Parcelable;

public interface InAppBrowserConfig extends Parcelable {
    int getLoadingIndicatorColor();
    String getTitle();
    String getUrl();
    String getYoutubeShortCode();
    int getMenuBarColor();
    int getMenuBarTintColor();
}
