package com.evvivo.common;

/**
 * An error reported by the runtime: a numeric code within a domain, with a message.
 */
public class EvvivoError {

    private final int code;
    private final String domain;
    private final String message;

    protected EvvivoError(int code, String domain, String message) {
        this.code = code;
        this.domain = domain;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getDomain() {
        return domain;
    }

    public String getMessage() {
        return message;
    }
}
