package com.evvivo.common;

/**
 * Outcome of a call into the runtime: success, or the error that stopped it.
 */
public class CallStatus {

    private final EvvivoError error;

    protected CallStatus(EvvivoError error) {
        this.error = error;
    }

    public boolean isSuccess() {
        return error == null;
    }

    public EvvivoError getError() {
        return error;
    }
}
