package com.lanmerix.atlasclient;

public class VFRegistrationParser {

    private String encryptedMail;
    private String accessToken;

    private String cmsUserId;
    private String companyUserId;

    private String consumerId;
    private String consumerDeviceId;
    private String consumerDeviceToken;
    private String consumerToken;

    private String uriString;

    public VFRegistrationParser(String uriString) {
        this.uriString = uriString;
    }

    /**
     * The text after the first '?' must exist, or indexing [1] throws. Values are taken as-is,
     * with no URL decoding.
     */
    public void parse() {
        String query = uriString.split("\\?")[1];
        String[] params = query.split("&");

        consumerId = getQueryValueForKey(params, "consumer_id");
        consumerDeviceId = getQueryValueForKey(params, "consumer_device_id");
        consumerDeviceToken = getQueryValueForKey(params, "consumer_device_token");
        consumerToken = getQueryValueForKey(params, "consumer_token");

        cmsUserId = getQueryValueForKey(params, "cms_user_id");
        companyUserId = getQueryValueForKey(params, "company_user_id");

        accessToken = getQueryValueForKey(params, "access_token");

        encryptedMail = getQueryValueForKey(params, "hash");
    }

    /**
     * A parameter matches if its text contains the key anywhere, and the first match in query
     * order wins. A pair is split at its first '=' only, so a value keeps any '=' it holds, such as
     * base64 padding; a pair with no '=' or an empty value, such as "a=", is ignored. An absent key
     * gives "" rather than null.
     */
    private String getQueryValueForKey(String[] params, String key) {
        for (String param : params) {
            if (!param.contains(key)) {
                continue;
            }

            String[] keyValue = param.split("=", 2);

            if (keyValue.length != 2 || keyValue[1].isEmpty()) {
                continue;
            }

            return keyValue[1];
        }

        return "";
    }

    public String getConsumerId() {
        return consumerId;
    }

    public String getConsumerDeviceId() {
        return consumerDeviceId;
    }

    public String getConsumerDeviceToken() {
        return consumerDeviceToken;
    }

    public String getConsumerToken() {
        return consumerToken;
    }

    public String getCmsUserId() {
        return cmsUserId;
    }

    public String getCompanyUserId() {
        return companyUserId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getEncryptedMail() {
        return encryptedMail;
    }
}
