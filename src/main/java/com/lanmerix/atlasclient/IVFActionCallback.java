package com.lanmerix.atlasclient;

import com.lanmerix.atlasclient.model.actions.VFBaseAction;

import java.util.List;

/**
 * Host side of an action call. Actions report their begin and finish, report an action they run
 * on the host's behalf (a popup button, a combined or product variation step) through
 * onNextActionCalled, and look up other actions by identifier in getActionList.
 */
public interface IVFActionCallback {

    void didBeginAction(VFBaseAction action);

    void didFinishAction(VFBaseAction action);

    void onNextActionCalled(VFBaseAction action);

    List<VFBaseAction> getActionList();
}
