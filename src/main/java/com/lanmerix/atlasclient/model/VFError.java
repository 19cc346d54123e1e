/*
 * Describes an error by domain, user and debug text, HTTP status and tip, created only through the
 * nested VFErrorBuilder because the constructor is private. Calls on the builder set fields in any
 * order and build copies them into a new VFError. No setters exist, so an error is fixed once
 * built.
 */
package com.lanmerix.atlasclient.model;

public class VFError {

    /**
     * Sentinel for an error with no HTTP status; the builder starts at the same -1.
     */
    public static final int VFERROR_HTTP_STATUS_CODE_NONE = -1;

    private String domain;

    private String descriptionDebug;
    private String description;
    private int httpStatusCode;

    private String tip;
    /**
     * Copied from the builder but has no getter.
     */
    private String domainError;

    /**
     * Copies the builder's values at build time, so later builder calls do not alter errors
     * already built.
     */
    private VFError(VFErrorBuilder builder){
        this.domain = builder.domain;
        this.descriptionDebug = builder.descriptionDebug;
        this.description = builder.description;
        this.httpStatusCode = builder.httpStatusCode;
        this.tip = builder.tip;
        this.domainError = builder.domainError;
    }

    public String getDomain() {
        return domain;
    }

    public String getDescriptionDebug() {
        return descriptionDebug;
    }

    public String getDescription() {
        return description;
    }

    public int getHttpStatusCode() {
        return httpStatusCode;
    }

    public String getTip() {
        return tip;
    }

    public static class VFErrorBuilder {
        private String domain;
        private String descriptionDebug;
        private String description;
        /**
         * Equals VFERROR_HTTP_STATUS_CODE_NONE, so an error built without httpStatusCode reports
         * none.
         */
        private int httpStatusCode = -1;
        private String tip;
        private String domainError;


        public VFErrorBuilder domain(String domain){
            this.domain = domain;
            return this;
        }

        public VFErrorBuilder descriptionDebug(String descriptionDebug){
            this.descriptionDebug = descriptionDebug;
            return this;
        }

        public VFErrorBuilder description(String description){
            this.description = description;
            return this;
        }

        public VFErrorBuilder httpStatusCode(int httpStatusCode){
            this.httpStatusCode = httpStatusCode;
            return this;
        }

        public VFErrorBuilder tip(String tip){
            this.tip = tip;
            return this;
        }

        public VFErrorBuilder domainError(String domainError){
            this.domainError = domainError;
            return this;
        }

        /**
         * Each call returns a new VFError, so one builder can produce several errors.
         */
        public VFError build(){
            return new VFError(this);
        }
    }
}
