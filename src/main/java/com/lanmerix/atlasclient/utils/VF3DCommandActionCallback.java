/*
 * Receives the 3D command actions that VFActionPresenter hands off instead of presenting them
 * itself.
 */
package com.lanmerix.atlasclient.utils;

import com.lanmerix.atlasclient.model.actions.VF3dCommandAction;

public interface VF3DCommandActionCallback {

    void execute3Dcommands(VF3dCommandAction action);
}
