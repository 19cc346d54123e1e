/*
 * Lets the host veto actions before they show, hear when they begin and finish, and resolve action
 * ids.
 */
package com.lanmerix.atlasclient.utils;

import com.lanmerix.atlasclient.model.actions.VFBaseAction;

public interface VFActionPresenterCallback {

    boolean shouldPresentAction(VFBaseAction action);

    void didBeginAction(VFBaseAction action);

    void didFinishAction(VFBaseAction action);

    VFBaseAction actionForId(String actionId);
}
