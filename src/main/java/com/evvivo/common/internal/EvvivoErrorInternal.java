/*
 * Makes EvvivoError's protected constructor public so runtime code can create errors.
 */
package com.evvivo.common.internal;

import com.evvivo.common.EvvivoError;

public final class EvvivoErrorInternal extends EvvivoError {

    public EvvivoErrorInternal(int code, String domain, String message) {
        super(code, domain, message);
    }
}
