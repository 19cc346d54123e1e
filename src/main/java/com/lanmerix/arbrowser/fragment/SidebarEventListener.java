/*
 * Callback a host receives when the user picks a product variation in the sidebar.
 */
package com.lanmerix.arbrowser.fragment;

import com.lanmerix.atlasclient.model.actions.VFProductVariationAction;

public interface SidebarEventListener {
    void didSelectProductVariation(VFProductVariationAction action);
}
