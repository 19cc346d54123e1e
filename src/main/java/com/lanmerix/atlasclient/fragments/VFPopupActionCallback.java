/*
 * Lets a host receive the action id when a popup button is pressed.
 */
package com.lanmerix.atlasclient.fragments;

public interface VFPopupActionCallback {

    void didPressButtonWithActionId(String actionId);
}
