/*
 * Builds CallStatus values for the runtime: every success returns one shared status holding a null
 * error, and each error gets a new status wrapping it.
 */
package com.evvivo.common.internal;

import com.evvivo.common.CallStatus;
import com.evvivo.common.EvvivoError;

public final class CallStatusInternal extends CallStatus {

    private static final CallStatus SUCCESS = new CallStatusInternal(null);

    private CallStatusInternal(EvvivoError error) {
        super(error);
    }

    public static CallStatus success() {
        return SUCCESS;
    }

    public static CallStatus error(EvvivoErrorInternal error) {
        return new CallStatusInternal(error);
    }
}
