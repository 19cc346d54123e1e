/*
 * Finishes a download by unpacking archives, fetching meta JSON and images, and moving the result
 * to storage. Everything goes under a per-item folder named after the item's DBIDVersionToken with
 * the characters + . ^ : , removed, so abc:1.2 becomes abc12. Callers work in downloadPath first
 * and then call moveItemToStorageDest to rename that folder into storagePath. Zip entries and the
 * image files of manifest and folder items are checked with isInsideFolder against their target
 * folder before anything is written. Failures are rethrown as VFException carrying a VFError built
 * with a code: 101000 unzip, 101001 meta JSON, 101004 move, 101005 images.
 */
package com.lanmerix.atlasclient.downloader;

import android.content.Context;
import android.util.Log;

import com.lanmerix.atlasclient.VFAtlasRemoteService;
import com.lanmerix.atlasclient.exceptions.VFDownloadPostProcessorErrorBuilder;
import com.lanmerix.atlasclient.exceptions.VFException;
import com.lanmerix.atlasclient.model.VFError;
import com.lanmerix.atlasclient.model.database.VFFeatureItem;
import com.lanmerix.atlasclient.model.database.VFFolderItem;
import com.lanmerix.atlasclient.model.database.VFManifestItem;
import com.lanmerix.atlasclient.servicefactory.VFServiceGenerator;
import com.lanmerix.atlasclient.utils.VFJsonFileOperator;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.model.FileHeader;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

public class VFDownloadPostProcessor {

    /**
     * Expects the archive at downloadPath/<clean token>/<item token>. It is extracted into a
     * contents subfolder for any3d_scene items and into the item folder otherwise, and the archive
     * is deleted only after a successful extraction.
     */
    public static void unzipManifestItem(VFManifestItem item, String downloadPath) throws VFException {


        String downloadOnePartPath = item.getToken();
        File oldZipFile = new File(downloadPath + File.separator + item.getDBIDVersionToken().replaceAll("[+.^:,]", "") + File.separator + downloadOnePartPath);
        File newZipFile = new File(downloadPath + File.separator + item.getDBIDVersionToken().replaceAll("[+.^:,]", "") + File.separator + downloadOnePartPath + "_tmp");
        // The archive gets a _tmp suffix first, so that when extracting into the same folder no
        // entry can collide with the archive's own file name.
        oldZipFile.renameTo(newZipFile);

        File zipFile = new File(downloadPath + File.separator + item.getDBIDVersionToken().replaceAll("[+.^:,]", "") + File.separator + downloadOnePartPath + "_tmp");
        ZipFile zF = null;
        try {
            zF = new ZipFile(zipFile);

            // create contents folder
            String contentsFolder = "";
            if(item.getItemType().equals("any3d_scene")){
                contentsFolder = downloadPath + File.separator
                        + item.getDBIDVersionToken().replaceAll("[+.^:,]", "") + File.separator + "contents" + File.separator;
                File zipContentsFolder = new File(contentsFolder);
                // Any earlier contents folder is removed, so files from a previous extraction do
                // not remain beside the new ones.
                if(zipContentsFolder.isDirectory() && zipContentsFolder.exists()){
                    deleteFolder(zipContentsFolder);
                }
                zipContentsFolder.mkdirs();
            } else {
                contentsFolder = downloadPath + File.separator + item.getDBIDVersionToken().replaceAll("[+.^:,]", "") + File.separator;
            }
            File contentsDir = new File(contentsFolder);
            // All entries are checked before extraction starts, so a single entry resolving
            // outside the target, such as ../x, aborts before any file is written.
            for (Object header : zF.getFileHeaders()) {
                String entryName = ((FileHeader) header).getFileName();
                if (!isInsideFolder(contentsDir, new File(contentsDir, entryName))) {
                    throw new ZipException("Zip entry outside of target folder: " + entryName);
                }
            }
            zF.extractAll(contentsFolder);
            zipFile.delete();
        } catch (ZipException e) {
            // A rejected entry is also a ZipException, so it is reported under the same code as a
            // corrupt archive; the _tmp file stays in place on failure.
            VFError error = VFDownloadPostProcessorErrorBuilder.createZipError(e, item, "101000");
            e.printStackTrace();
            Log.d("PostProcessor", "ZipFilePath: " + zipFile.getAbsolutePath());
            throw new VFException(error.getDescription(), error);
        }
    }

    /**
     * call.execute() is synchronous and does network I/O, so this must run off the main thread.
     * An error status is raised as an IOException, and only IOException is mapped to error 101001.
     */
    public static void downloadAndSaveMetaJsonLocallyForAtlasItem(VFManifestItem item, String downloadPath, Context context) throws VFException {

        VFAtlasRemoteService vfAtlasRemoteInterface = VFServiceGenerator.createServiceWithAppCredentials(VFAtlasRemoteService.class, context);
        Call<ResponseBody> call = vfAtlasRemoteInterface.getMetaJson(item.getPropertiesUrl());

        try {
            Response<ResponseBody> response = call.execute();
            if (!response.isSuccessful()) {
                throw new IOException("Meta json request failed with HTTP " + response.code());
            }
            // The whole body is read into one string and written as meta.json in the item folder.
            String input = response.body().string();
            VFJsonFileOperator jsonFileOperator = new VFJsonFileOperator();
            jsonFileOperator.saveData(input
                    , downloadPath
                            + File.separator
                            + item.getDBIDVersionToken().replaceAll("[+.^:,]", "")
                            + File.separator
                            + "meta.json");
        } catch (IOException e) {
            VFError error = VFDownloadPostProcessorErrorBuilder.createDownloadMetaFileError(e, item, "101001");
            e.printStackTrace();
            throw new VFException(error.getDescription(), error);
        }
    }

    /* fetch preview image from link and store it locally */
    public static boolean downloadPreviewImageForItem(VFManifestItem item, String downloadPath) throws VFException {
        try {
            String filetype;
            // Without a MIME type, the extension is the text after the URL's last dot, so
            // .../a/p.webp gives webp; with one, image/jpg or image/jpeg give jpg and any other
            // type gives png.
            if (item.getPreviewImageMimeType() == null) {
                String url = item.getPreviewImageUrl();
                filetype = url.substring(url.lastIndexOf("."));
                filetype = filetype.replace(".", "");
            } else {
                if (item.getPreviewImageMimeType().equals("image/jpg") || item.getPreviewImageMimeType().equals("image/jpeg")) {
                    filetype = "jpg";
                } else {
                    filetype = "png";
                }
            }
            URL url = new URL(item.getPreviewImageUrl());
            InputStream is = url.openStream();
            DataInputStream dis = new DataInputStream(is);
            // Copies in 32 KB chunks; read returns -1 at end of stream, which ends the loop.
            byte[] buffer = new byte[32768];
            File previewImageFile = new File(downloadPath +
                    File.separator +
                    item.getDBIDVersionToken().replaceAll("[+.^:,]", "") +
                    File.separator +
                    "preview." +
                    filetype);
            File itemFolder = new File(downloadPath +
                    File.separator +
                    item.getDBIDVersionToken().replaceAll("[+.^:,]", ""));
            // Checked before the output file is opened, so an extension taken from the URL that
            // contains path separators cannot write outside the item folder.
            if (!isInsideFolder(itemFolder, previewImageFile)) {
                is.close();
                throw new IOException("Invalid preview image path: " + previewImageFile.getPath());
            }
            FileOutputStream fos = new FileOutputStream(previewImageFile);

            int length;
            while ((length = dis.read(buffer)) > 0) {
                fos.write(buffer, 0, length);
            }
            is.close();
            fos.close();
        } catch (IOException e) {
            try {
                // On failure the thumbnail is tried with fallBackToPreview false, so that call
                // cannot come back here. If it also fails, it raises 101005 with its own
                // exception; if it succeeds, this method returns true with no preview file
                // written.
                if (!downloadThumbnailImageForItem(item, downloadPath, false)) {
                    VFError error = VFDownloadPostProcessorErrorBuilder.createDownloadPreviewImagesError(e, item, "101005");
                    e.printStackTrace();
                    throw new VFException(error.getDescription(), error);
                }
            } catch (VFException ex) {
                throw ex;
            }
        }
        return true;
    }

    /**
     * Unlike the manifest variant, this one creates the item folder itself and always names the
     * file preview.png. It catches IOException without reporting it, so it returns true either
     * way.
     */
    public static boolean downloadPreviewImageForFeatureItem(VFFeatureItem item, String downloadPath) throws VFException {
        try {
            URL url = new URL(item.getPreviewImageUrlPath());
            InputStream is = url.openStream();
            DataInputStream dis = new DataInputStream(is);
            byte[] buffer = new byte[32768];
            File featureFolder = new File(downloadPath +
                    File.separator +
                    item.getDBIDVersionToken().replaceAll("[+.^:,]", ""));
            featureFolder.mkdirs();
            File previewImageFile = new File(downloadPath +
                    File.separator +
                    item.getDBIDVersionToken().replaceAll("[+.^:,]", "") +
                    File.separator +
                    "preview." + "png");
            FileOutputStream fos = new FileOutputStream(previewImageFile);

            int length;
            while ((length = dis.read(buffer)) > 0) {
                fos.write(buffer, 0, length);
            }
            is.close();
            fos.close();
        } catch (IOException e) {

        }
        return true;
    }

    /** fallBackToPreview is false when called as the preview's fallback, so a failure raises 101005. */
    public static boolean downloadThumbnailImageForItem(VFManifestItem item, String downloadPath, boolean fallBackToPreview) throws VFException {
        try {
            URL url = new URL(item.getThumbnailImageUrl());
            // The file name keeps its leading slash: .../thumbs/t1.png gives /t1.png, and File
            // collapses the doubled separator in the joined path.
            String fileName = item.getThumbnailImageUrl().substring(item.getThumbnailImageUrl().lastIndexOf("/"));
            InputStream is = url.openStream();
            DataInputStream dis = new DataInputStream(is);
            byte[] buffer = new byte[32768];
            File thumbnailImageFile = new File(downloadPath +
                    File.separator +
                    item.getDBIDVersionToken().replaceAll("[+.^:,]", "") +
                    File.separator +
                    fileName);
            File itemFolder = new File(downloadPath +
                    File.separator +
                    item.getDBIDVersionToken().replaceAll("[+.^:,]", ""));
            if (!isInsideFolder(itemFolder, thumbnailImageFile)) {
                is.close();
                throw new IOException("Invalid thumbnail image path: " + thumbnailImageFile.getPath());
            }
            FileOutputStream fos = new FileOutputStream(thumbnailImageFile);

            int length;
            while ((length = dis.read(buffer)) > 0) {
                fos.write(buffer, 0, length);
            }
            is.close();
            fos.close();
        } catch (IOException e) {
            try {
                // With fallBackToPreview true, a failed thumbnail tries the preview, and the
                // preview retries the thumbnail with false. The chain thumbnail, preview,
                // thumbnail therefore stops after at most three downloads and then raises 101005.
                if (!fallBackToPreview || !downloadPreviewImageForItem(item, downloadPath)) {
                    VFError error = VFDownloadPostProcessorErrorBuilder.createDownloadPreviewImagesError(e, item, "101005");
                    e.printStackTrace();
                    throw new VFException(error.getDescription(), error);
                }
            } catch (VFException ex) {
                throw ex;
            }
        }
        return true;
    }

    /* fetch preview image from link and store it locally */
    public static boolean downloadPreviewImageForItem(VFFolderItem item, String downloadPath) throws VFException {
        try {
            // The extension is taken from the original URL, everything after its last dot, before
            // redirect=0 is switched to redirect=1 for the actual request.
            String filetype = item.getPreviewImageUrl().substring(item.getPreviewImageUrl().lastIndexOf(".") + 1);
            String imageUrl = item.getPreviewImageUrl().replace("redirect=0", "redirect=1");
            URL url = new URL(imageUrl);

            InputStream is = url.openStream();
            DataInputStream dis = new DataInputStream(is);
            byte[] buffer = new byte[32768];
            File previewImageFile = new File(downloadPath +
                    File.separator +
                    item.getDBIDVersionToken().replaceAll("[+.^:,]", "") +
                    File.separator +
                    "preview." +
                    filetype);
            File itemFolder = new File(downloadPath +
                    File.separator +
                    item.getDBIDVersionToken().replaceAll("[+.^:,]", ""));
            if (!isInsideFolder(itemFolder, previewImageFile)) {
                is.close();
                throw new IOException("Invalid preview image path: " + previewImageFile.getPath());
            }
            FileOutputStream fos = new FileOutputStream(previewImageFile);

            int length;
            while ((length = dis.read(buffer)) > 0) {
                fos.write(buffer, 0, length);
            }
            is.close();
            fos.close();
        } catch (IOException e) {
            // Folder items have no thumbnail fallback, so any IOException, including a rejected
            // path, is raised as 101005.
            VFError error = VFDownloadPostProcessorErrorBuilder.createDownloadPreviewImagesError(e, item, "101005");
            e.printStackTrace();
            throw new VFException(error.getDescription(), error);
        }
        return true;
    }

    /* fetch thumbnail image from link and store it locally */
    public static boolean downloadThumbnailImageForItem(VFFolderItem item, String downloadPath) throws VFException {
        try {

            String thumbnailImageUrl = item.getThumbnailImageUrl().replace("redirect=0", "redirect=1");
            URL url = new URL(thumbnailImageUrl);
            // The file name comes from the unmodified URL, while the download uses the redirect=1
            // form.
            String fileName = item.getThumbnailImageUrl().substring(item.getThumbnailImageUrl().lastIndexOf("/"));
            InputStream is = url.openStream();
            DataInputStream dis = new DataInputStream(is);
            byte[] buffer = new byte[32768];
            File thumbnailImageFile = new File(downloadPath +
                    File.separator +
                    item.getDBIDVersionToken().replaceAll("[+.^:,]", "") +
                    File.separator +
                    fileName);
            File itemFolder = new File(downloadPath +
                    File.separator +
                    item.getDBIDVersionToken().replaceAll("[+.^:,]", ""));
            if (!isInsideFolder(itemFolder, thumbnailImageFile)) {
                is.close();
                throw new IOException("Invalid thumbnail image path: " + thumbnailImageFile.getPath());
            }
            FileOutputStream fos = new FileOutputStream(thumbnailImageFile);

            int length;
            while ((length = dis.read(buffer)) > 0) {
                fos.write(buffer, 0, length);
            }
            is.close();
            fos.close();
        } catch (IOException e) {

            VFError error = VFDownloadPostProcessorErrorBuilder.createDownloadPreviewImagesError(e, item, "101005");
            e.printStackTrace();
            throw new VFException(error.getDescription(), error);
        }
        return true;
    }


    /**
     * Compares canonical paths, which resolve .. and symbolic links, and requires the base plus a
     * separator as prefix. So /d/item accepts /d/item/x but neither /d/item2/x nor the folder
     * itself; a path that cannot be resolved counts as outside.
     */
    private static boolean isInsideFolder(File folder, File file) {
        try {
            String base = folder.getCanonicalPath();
            String target = file.getCanonicalPath();
            return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * This helper and the next one both join a root and the clean token; the download folder and
     * the storage folder differ only in their root.
     */
    private static File getDownloadItemFolder(String token, String downloadPath) {
        return new File(downloadPath + File.separator + token + File.separator);
    }

    private static File getItemDestinationFolder(String token, String itemsDirectory) {
        return new File(itemsDirectory + File.separator + token + File.separator);
    }

    /* returns whether moving was successful or not */
    private static boolean moveItem(String itemToken, File sourceFolder, File destFolder) {
        // An existing destination is deleted and recreated empty. The result is the rename's
        // return value, which the callers turn into 101004 when it is false.
        if (destFolder.exists()) {
            deleteFolder(destFolder);
        }
        destFolder.mkdirs();
        return sourceFolder.renameTo(destFolder);
    }

    public static boolean moveItemToStorageDest(VFManifestItem item, String downloadPath, String storagePath) throws VFException {

        File sourceFolder = getDownloadItemFolder(item.getDBIDVersionToken().replaceAll("[+.^:,]", ""), downloadPath);
        File destinationFolder = getItemDestinationFolder(item.getDBIDVersionToken().replaceAll("[+.^:,]", ""), storagePath);
        if (moveItem(item.getDBIDVersionToken().replaceAll("[+.^:,]", ""), sourceFolder, destinationFolder)) {
            // After a successful rename nothing should remain at the source path; deleteFolder
            // clears whatever does.
            deleteFolder(sourceFolder);
        } else {
            VFError error = VFDownloadPostProcessorErrorBuilder.createMoveItemError(item, sourceFolder.getAbsolutePath(), destinationFolder.getAbsolutePath(), "101004");
            throw new VFException(error.getDescription(), error);
        }

        return true;
    }

    /**
     * Same steps as the manifest overload, with the folder item in the error.
     */
    public static boolean moveItemToStorageDest(VFFolderItem item, String downloadPath, String storagePath) throws VFException {

        File sourceFolder = getDownloadItemFolder(item.getDBIDVersionToken().replaceAll("[+.^:,]", ""), downloadPath);
        File destinationFolder = getItemDestinationFolder(item.getDBIDVersionToken().replaceAll("[+.^:,]", ""), storagePath);
        if (moveItem(item.getDBIDVersionToken().replaceAll("[+.^:,]", ""), sourceFolder, destinationFolder)) {
            deleteFolder(sourceFolder);
        } else {
            VFError error = VFDownloadPostProcessorErrorBuilder.createMoveItemError(item, sourceFolder.getAbsolutePath(), destinationFolder.getAbsolutePath(), "101004");
            throw new VFException(error.getDescription(), error);
        }

        return true;
    }


    /**
     * Deletes depth first, since a directory can only be deleted once it is empty. listFiles
     * returns null for a plain file or a missing path, so in that case only the path itself is
     * deleted.
     */
    public static void deleteFolder(File file) {

        File[] files = file.listFiles();

        if (files != null) {
            for (File child : files) {
                if (child.isDirectory()) {
                    deleteFolder(child);
                } else {
                    child.delete();
                }
            }
        }

        file.delete();
    }


}
