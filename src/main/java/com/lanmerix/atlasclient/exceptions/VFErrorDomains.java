/*
 * Names the three domains set on VFError. The public createConnectionError(String) uses the client
 * domain, the other downloader errors use the downloader domain, and every post-processor error
 * uses the third.
 */
package com.lanmerix.atlasclient.exceptions;

public class VFErrorDomains {

    public static final String VF_ERROR_DOMAIN_ATLAS_CLIENT = "com.lanmerix.atlasclient.VFEasyAtlas";
    public static final String VF_ERROR_DOMAIN_ATLAS_DOWNLOADER = "com.lanmerix.atlasclient.atlasdownloader";
    public static final String VF_ERROR_DOMAIN_ATLAS_DOWNLOADER_POST_PROCESSOR = "com.lanmerix.atlasclient.atlasdownloaderpostprocessor";

}
