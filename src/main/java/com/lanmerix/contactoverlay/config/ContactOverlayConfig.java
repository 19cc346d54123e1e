/*
 * A read-only view of the contact overlay settings that can travel through a Parcel.
 */
package com.lanmerix.contactoverlay.config;

import android.os.Parcelable;

public interface ContactOverlayConfig extends Parcelable {
    String[] getContactAddress();
    String getContactImage();
    int getBackgroundColor();
    int getTintColor();
    ContactButton[] getContactButtons();
}
