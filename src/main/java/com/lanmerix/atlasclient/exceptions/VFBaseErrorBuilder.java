/*
 * Supplies the debug-text suffix that the error builders append. Each overload starts with a
 * newline and names the domain and the domain error code. The item overloads add the item's token
 * and title, plus the type for manifest items, or "No Description available" when the item is
 * null.
 */
package com.lanmerix.atlasclient.exceptions;

import com.lanmerix.atlasclient.model.database.VFFolderItem;
import com.lanmerix.atlasclient.model.database.VFManifestItem;

public class VFBaseErrorBuilder {

    /**
     * Example: domain D, code "101000", item token T gives "\nDomain: D\nDomain Error Code:
     * 101000\n\nAtlas Item:\n- Token: T", then Type and Title lines.
     */
    protected static String extendedDebugDescription(final VFManifestItem manifestItem, final String errorCode, final String domain) {
        if (manifestItem != null) {
            return "\nDomain: " + domain +
                    "\nDomain Error Code: " + errorCode +
                    "\n\nAtlas Item:" +
                    "\n- Token: " + manifestItem.getToken() +
                    "\n- Type: " + manifestItem.getItemType() +
                    "\n- Title: " + manifestItem.getTitle();
        } else {
            return "\nDomain: " + domain +
                    "\nDomain Error Code: " + errorCode +
                    "\n\nAtlas Item:" +
                    "\nNo Description available";
        }
    }

    /**
     * Same layout under a "Folder Item" heading, with no type line.
     */
    protected static String extendedDebugDescription(final VFFolderItem folderItem, final String errorCode, final String domain) {
        if (folderItem != null) {
            return "\nDomain: " + domain +
                    "\nDomain Error Code: " + errorCode +
                    "\n\nFolder Item:" +
                    "\n- Token: " + folderItem.getToken() +
                    "\n- Title: " + folderItem.getTitle();
        } else {
            return "\nDomain: " + domain +
                    "\nDomain Error Code: " + errorCode +
                    "\n\nFolder Item:" +
                    "\nNo Description available";
        }
    }

    /**
     * Shortest form, for errors that have no item to describe.
     */
    protected static String extendedDebugDescription(final String errorCode, final String domain) {
        return "\nDomain: " + domain +
                "\nDomain Error Code: " + errorCode;
    }

}
