/*
 * Builds VFError values for downloads that failed, either with an HTTP status or with a thrown
 * exception. Each method puts together a debug text from the item URL and the domain/code/item
 * suffix that VFBaseErrorBuilder supplies. It then fills a VFError builder with a domain, a user
 * description, a status code, a tip and the caller's errorCode. The exception path reads
 * VFStaticSetupHelper.applicationContext to check network state, so that field must be non-null
 * when createConnectionError(Throwable, ...) runs.
 */
package com.lanmerix.atlasclient.exceptions;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.lanmerix.atlasclient.VFStaticSetupHelper;
import com.lanmerix.atlasclient.model.VFError;
import com.lanmerix.atlasclient.model.database.VFManifestItem;

import java.net.UnknownHostException;
import java.util.Arrays;

import javax.net.ssl.SSLException;

public class VFAtlasDownloaderErrorBuilder extends VFBaseErrorBuilder {

    /**
     * Picks the description and tip by exact status: 404, 401 and 500 each get their own text, and
     * anything else gets the generic branch. For example, 403 gets "Please try again" with the tip
     * to contact the app developer. Every branch uses the downloader domain and records the status
     * as given.
     */
    public static VFError createDownloadHttpError(final int statusCode, final VFManifestItem manifestItem, final String errorCode) {
        // The "n.a." placeholder keeps the Url line when no manifest item is given. With a null
        // item the appended suffix also reads "No Description available".
        String manifestItemURL = "n.a.";
        if (manifestItem != null) {
            manifestItemURL = manifestItem.getContentUrl();
        }
        // Leading newlines put status and URL on their own lines. The domain, the code and the
        // item token, type and title follow from the suffix.
        String extendedDebugDescription = "\nHTTP-Status-Code: " + statusCode + "\nUrl: " + manifestItemURL;
        extendedDebugDescription += extendedDebugDescription(manifestItem, errorCode, VFErrorDomains.VF_ERROR_DOMAIN_ATLAS_DOWNLOADER);
        if (statusCode == 404) {
            return new VFError.VFErrorBuilder()
                    .domain(VFErrorDomains.VF_ERROR_DOMAIN_ATLAS_DOWNLOADER)
                    .descriptionDebug(extendedDebugDescription)
                    .description("The requested resource could not be found.\nErrorCode: " + errorCode)
                    .httpStatusCode(statusCode)
                    .tip("Make sure, that the requested item exists. Please contact the Dashboard administrator.")
                    .domainError(errorCode)
                    .build();
        } else if (statusCode == 401) {
            return new VFError.VFErrorBuilder()
                    .domain(VFErrorDomains.VF_ERROR_DOMAIN_ATLAS_DOWNLOADER)
                    .descriptionDebug(extendedDebugDescription)
                    .description("You are not authorized to request the resources.\nErrorCode: " + errorCode)
                    .httpStatusCode(statusCode)
                    .tip("1. Please check the DistributionToken and DistributionSecret.\n" +
                            "2. Check the dashboard if you have created a distribution and published at least one version.")
                    .domainError(errorCode)
                    .build();
        } else if (statusCode == 500) {
            return new VFError.VFErrorBuilder()
                    .domain(VFErrorDomains.VF_ERROR_DOMAIN_ATLAS_DOWNLOADER)
                    .descriptionDebug(extendedDebugDescription)
                    .description("The request could not be completed. Please try again.\nErrorCode: " + errorCode)
                    .httpStatusCode(statusCode)
                    .tip("The dashboard is not working properly. Please contact the backend administrator.")
                    .domainError(errorCode)
                    .build();
        } else {
            return new VFError.VFErrorBuilder()
                    .domain(VFErrorDomains.VF_ERROR_DOMAIN_ATLAS_DOWNLOADER)
                    .descriptionDebug(extendedDebugDescription)
                    .description("The request could not be completed. Please try again.\nErrorCode: " + errorCode)
                    .httpStatusCode(statusCode)
                    .tip("Please contact the app developer.")
                    .domainError(errorCode)
                    .build();
        }
    }

    /**
     * Maps a thrown exception to an error. throwable must be non-null because getClass is called
     * on it.
     */
    public static VFError createConnectionError(final Throwable throwable, final VFManifestItem manifestItem, final String errorCode) {
        String manifestItemURL = "n.a.";
        if (manifestItem != null) {
            manifestItemURL = manifestItem.getContentUrl();
        }
        // The class check is exact, not instanceof. A subclass such as
        // javax.net.ssl.SSLHandshakeException therefore skips the network check and becomes an
        // unknown error.
        if (throwable.getClass() == UnknownHostException.class || throwable.getClass() == SSLException.class) {
            // Host lookup or SSL failure: check whether a network is connected
            ConnectivityManager cm =
                    (ConnectivityManager)VFStaticSetupHelper.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE);

            // getActiveNetworkInfo returns null when there is no default network, and that case is
            // reported as a connection error.
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            if (activeNetwork != null) {
                // With a connected network, a host or SSL failure is not blamed on connectivity.
                // It is reported as an unknown error that carries the exception details.
                if (activeNetwork.getState() != NetworkInfo.State.CONNECTED) {
                    return createConnectionError(manifestItemURL, errorCode);
                } else {

                    return createUnknownError(throwable, manifestItemURL, errorCode);
                }

            } else {
                //you are not connected
                return createConnectionError(manifestItemURL, errorCode);
            }
        } else {
            // Unknown Error
            return createUnknownError(throwable, manifestItemURL, errorCode);
        }
    }

    /**
     * This variant has no item, so the debug text has no source URL. It uses the client domain
     * instead of the downloader domain. httpStatusCode -1 marks that no HTTP response exists.
     */
    public static VFError createConnectionError(final String errorCode) {
        String extendedDebugDescription =
                "There is a problem with your internet connection. Please make sure to establish a connection and try again.\n";
        extendedDebugDescription += extendedDebugDescription(errorCode, VFErrorDomains.VF_ERROR_DOMAIN_ATLAS_CLIENT);
        return new VFError.VFErrorBuilder()
                .domain(VFErrorDomains.VF_ERROR_DOMAIN_ATLAS_CLIENT)
                .descriptionDebug(extendedDebugDescription)
                .description("There is a problem with your internet connection. Please make sure to establish a connection and try again.\n" +
                        "ErrorCode: " + errorCode)
                .httpStatusCode(-1)
                .tip("Check the internet connection")
                .domainError(errorCode)
                .build();
    }

    /**
     * Same user description and tip as the public variant, but under the downloader domain, with
     * the failed URL on a "src:" line of the debug text.
     */
    private static VFError createConnectionError(final String downloaderURLString, final String errorCode) {
        String extendedDebugDescription =
        "There is a problem with your internet connection. Please make sure to establish a connection and try again.\n" +
                "src: " + downloaderURLString;
        extendedDebugDescription += extendedDebugDescription(errorCode, VFErrorDomains.VF_ERROR_DOMAIN_ATLAS_DOWNLOADER);
        return new VFError.VFErrorBuilder()
                .domain(VFErrorDomains.VF_ERROR_DOMAIN_ATLAS_DOWNLOADER)
                .descriptionDebug(extendedDebugDescription)
                .description("There is a problem with your internet connection. Please make sure to establish a connection and try again.\n" +
                        "ErrorCode: " + errorCode)
                .httpStatusCode(-1)
                .tip("Check the internet connection")
                .domainError(errorCode)
                .build();
    }

    /**
     * Only the exception's localized message goes into the debug text, under the label
     * "Stacktrace". The tip holds the whole stack trace from Arrays.toString, in the form
     * "[frame1, frame2, ...]".
     */
    private static VFError createUnknownError(final Throwable throwable, final String manifestItemURL, final String errorCode) {
        // getLocalizedMessage may return null, and string concatenation then writes "null".
        String extendedDebugDescription = "Failed to load url: " + manifestItemURL + "\nStacktrace:" + throwable.getLocalizedMessage();
        extendedDebugDescription += extendedDebugDescription(errorCode, VFErrorDomains.VF_ERROR_DOMAIN_ATLAS_DOWNLOADER);
        return new VFError.VFErrorBuilder()
                .domain(VFErrorDomains.VF_ERROR_DOMAIN_ATLAS_DOWNLOADER)
                .descriptionDebug(extendedDebugDescription)
                .description("An unknown error occurred.\n" +
                        "ErrorCode: " + errorCode)
                .httpStatusCode(-1)
                .tip(Arrays.toString(throwable.getStackTrace()))
                .domainError(errorCode)
                .build();
    }
}
