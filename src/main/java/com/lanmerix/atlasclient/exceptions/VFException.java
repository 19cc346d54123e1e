/*
 * A checked exception that carries a VFError next to its message, so a catcher can read the
 * domain, code and tip. setError can replace the error after construction, and the error may be
 * null.
 */
package com.lanmerix.atlasclient.exceptions;

import com.lanmerix.atlasclient.model.VFError;

public class VFException extends java.lang.Exception {

    private VFError error;

    public VFException(String message, VFError error) {
        super(message);
        this.error = error;
    }

    public VFError getError() {
        return error;
    }

    public void setError(VFError error) {
        this.error = error;
    }
}
