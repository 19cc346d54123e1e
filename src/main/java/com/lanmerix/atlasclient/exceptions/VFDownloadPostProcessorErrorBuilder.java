/*
 * Builds VFError values for failures after a download: unzipping, fetching meta files and preview
 * images, moving items and creating directories. Each method writes a debug text with the failed
 * step's details, meaning the exception message or the paths involved. It then appends the
 * domain/code/item suffix from VFBaseErrorBuilder. The error it fills in always has the
 * post-processor domain, httpStatusCode -1 and the caller's errorCode. The VFManifestItem and
 * VFFolderItem overloads differ only in which item summary gets appended. A null item yields the
 * "No Description available" placeholder.
 */
package com.lanmerix.atlasclient.exceptions;

import com.lanmerix.atlasclient.model.VFError;
import com.lanmerix.atlasclient.model.database.VFFolderItem;
import com.lanmerix.atlasclient.model.database.VFManifestItem;

import java.io.IOException;

import net.lingala.zip4j.exception.ZipException;

public class VFDownloadPostProcessorErrorBuilder extends VFBaseErrorBuilder {

    /**
     * The zip exception's message goes only into the debug text; the user description stays
     * generic apart from the code. This is the only method here whose tip suggests clearing app
     * data and downloading again.
     */
    public static VFError createZipError(final ZipException zipException, final VFManifestItem manifestItem, final String errorCode) {
        String extendedDebugDescription = "An error occurred while unzipping.\nstacktrace: " + zipException.getLocalizedMessage();
        extendedDebugDescription += extendedDebugDescription(manifestItem, errorCode, VFErrorDomains.VF_ERROR_DOMAIN_ATLAS_DOWNLOADER_POST_PROCESSOR);
        return new VFError.VFErrorBuilder()
                .domain(VFErrorDomains.VF_ERROR_DOMAIN_ATLAS_DOWNLOADER_POST_PROCESSOR)
                .descriptionDebug(extendedDebugDescription)
                .description("An error occurred while unzipping the downloaded files.\n" +
                        "ErrorCode: " + errorCode)
                .httpStatusCode(-1)
                .tip("Try to delete all app related data and start download again. Report this bug to the Dev Team.")
                .domainError(errorCode)
                .build();
    }

    /**
     * ioException must be non-null because its message is read. The user description names meta
     * files, so the user can tell this failure from other post-processing steps.
     */
    public static VFError createDownloadMetaFileError(final IOException ioException, final VFManifestItem manifestItem, final String errorCode) {
        String extendedDebugDescription = "An error occurred while downloading a meta file.\nstacktrace: " + ioException.getLocalizedMessage();
        extendedDebugDescription += extendedDebugDescription(manifestItem, errorCode, VFErrorDomains.VF_ERROR_DOMAIN_ATLAS_DOWNLOADER_POST_PROCESSOR);
        return new VFError.VFErrorBuilder()
                .domain(VFErrorDomains.VF_ERROR_DOMAIN_ATLAS_DOWNLOADER_POST_PROCESSOR)
                .descriptionDebug(extendedDebugDescription)
                .description("An error occurred while downloading meta files.\n" +
                        "ErrorCode: " + errorCode)
                .httpStatusCode(-1)
                .tip("Report this bug to the Dev Team.")
                .domainError(errorCode)
                .build();
    }

    /**
     * Both paths are written as given, and a null path prints as "null". The manifest summary
     * includes the item type.
     */
    public static VFError createMoveItemError(final VFManifestItem manifestItem, final String sourcePath, final String destinationPath, final String errorCode) {
        String extendedDebugDescription = "An error occurred while moving an item:." +
                "\nsource path: " + sourcePath +
                "\ndestination path: " + destinationPath;
        extendedDebugDescription += extendedDebugDescription(manifestItem, errorCode, VFErrorDomains.VF_ERROR_DOMAIN_ATLAS_DOWNLOADER_POST_PROCESSOR);
        return new VFError.VFErrorBuilder()
                .domain(VFErrorDomains.VF_ERROR_DOMAIN_ATLAS_DOWNLOADER_POST_PROCESSOR)
                .descriptionDebug(extendedDebugDescription)
                .description("An error occurred while postprocessing.\n" +
                        "ErrorCode: " + errorCode)
                .httpStatusCode(-1)
                .tip("Report this bug to the Dev Team.")
                .domainError(errorCode)
                .build();
    }

    /**
     * Produces the same text as the manifest overload but appends the folder summary: token and
     * title, with no type.
     */
    public static VFError createMoveItemError(final VFFolderItem folderItem, final String sourcePath, final String destinationPath, final String errorCode) {
        String extendedDebugDescription = "An error occurred while moving an item:." +
                "\nsource path: " + sourcePath +
                "\ndestination path: " + destinationPath;
        extendedDebugDescription += extendedDebugDescription(folderItem, errorCode, VFErrorDomains.VF_ERROR_DOMAIN_ATLAS_DOWNLOADER_POST_PROCESSOR);
        return new VFError.VFErrorBuilder()
                .domain(VFErrorDomains.VF_ERROR_DOMAIN_ATLAS_DOWNLOADER_POST_PROCESSOR)
                .descriptionDebug(extendedDebugDescription)
                .description("An error occurred while postprocessing.\n" +
                        "ErrorCode: " + errorCode)
                .httpStatusCode(-1)
                .tip("Report this bug to the Dev Team.")
                .domainError(errorCode)
                .build();
    }

    /**
     * Records only the directory path. The user description is the same generic post-processing
     * text used for move and preview errors, so only the errorCode and the debug text tell them
     * apart.
     */
    public static VFError createMakeDirectoryError(final VFManifestItem manifestItem, final String path, final String errorCode) {
        String extendedDebugDescription = "An error occurred while creating a directory:." +
                "\ndirectory: " + path;
        extendedDebugDescription += extendedDebugDescription(manifestItem, errorCode, VFErrorDomains.VF_ERROR_DOMAIN_ATLAS_DOWNLOADER_POST_PROCESSOR);
        return new VFError.VFErrorBuilder()
                .domain(VFErrorDomains.VF_ERROR_DOMAIN_ATLAS_DOWNLOADER_POST_PROCESSOR)
                .descriptionDebug(extendedDebugDescription)
                .description("An error occurred while postprocessing.\n" +
                        "ErrorCode: " + errorCode)
                .httpStatusCode(-1)
                .tip("Report this bug to the Dev Team.")
                .domainError(errorCode)
                .build();
    }

    /**
     * Describes a failed preview image for a manifest item. ioException must be non-null because
     * its message is read.
     */
    public static VFError createDownloadPreviewImagesError(final IOException ioException, final VFManifestItem manifestItem, final String errorCode) {
        String extendedDebugDescription = "An error occurred while downloading a preview image:." +
                "\nstacktrace: " + ioException.getLocalizedMessage();
        extendedDebugDescription += extendedDebugDescription(manifestItem, errorCode, VFErrorDomains.VF_ERROR_DOMAIN_ATLAS_DOWNLOADER_POST_PROCESSOR);
        return new VFError.VFErrorBuilder()
                .domain(VFErrorDomains.VF_ERROR_DOMAIN_ATLAS_DOWNLOADER_POST_PROCESSOR)
                .descriptionDebug(extendedDebugDescription)
                .description("An error occurred while postprocessing.\n" +
                        "ErrorCode: " + errorCode)
                .httpStatusCode(-1)
                .tip("Report this bug to the Dev Team.")
                .domainError(errorCode)
                .build();
    }

    /**
     * Folder-item counterpart of the preview-image error. The suffix gets a "Folder Item" heading
     * and no type line.
     */
    public static VFError createDownloadPreviewImagesError(final IOException ioException, final VFFolderItem folderItem, final String errorCode) {
        String extendedDebugDescription = "An error occurred while downloading a preview image:." +
                "\nstacktrace: " + ioException.getLocalizedMessage();
        extendedDebugDescription += extendedDebugDescription(folderItem, errorCode, VFErrorDomains.VF_ERROR_DOMAIN_ATLAS_DOWNLOADER_POST_PROCESSOR);
        return new VFError.VFErrorBuilder()
                .domain(VFErrorDomains.VF_ERROR_DOMAIN_ATLAS_DOWNLOADER_POST_PROCESSOR)
                .descriptionDebug(extendedDebugDescription)
                .description("An error occurred while postprocessing.\n" +
                        "ErrorCode: " + errorCode)
                .httpStatusCode(-1)
                .tip("Report this bug to the Dev Team.")
                .domainError(errorCode)
                .build();
    }

}
