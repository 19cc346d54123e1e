/*
 * Cleans up an app's content folders on disk. Committed content sits in the sandbox content folder
 * and staged content in its tmp folder, both resolved through VFAtlasFileManager for the app token
 * given at construction. Legacy files are the top-level committed entries whose names match no
 * token of the valid manifest and folder items. They, and everything in the staging folder, are
 * deleted depth first.
 */
package com.lanmerix.atlasclient.utils;

import com.orhanobut.logger.Logger;
import com.lanmerix.atlasclient.VFAtlasFileManager;
import com.lanmerix.atlasclient.VFStaticSetupHelper;
import com.lanmerix.atlasclient.model.database.VFFolderItem;
import com.lanmerix.atlasclient.model.database.VFManifestItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class VFAppFileSystemRepresentation {

    private String mAppToken;

    public VFAppFileSystemRepresentation(String appToken) {
        mAppToken = appToken;
    }

    public void removeAllLegacyFilesFromCommittedFilesDir(List<VFManifestItem> validProjectManifestItems,
                                                          List<VFFolderItem> validProjectFolderItems) {

        // The full list is computed first and deleted afterwards, so deletion does not disturb the
        // scan.
        List<File> legacyFiles = getLegacyFilesFromCommittedFilesDir(validProjectManifestItems, validProjectFolderItems);

        for (File file : legacyFiles) {
            deleteRecursive(file);
        }
    }

    public void removeAllFilesFromStageFilesDir() {

        VFAtlasFileManager atlasFileManager = new VFAtlasFileManager(mAppToken,
                VFStaticSetupHelper.applicationContext);

        String targetTmpFolderPath = atlasFileManager.getTargetSandboxTmpContentFolderPath();

        File targetTmpContFolder = new File(targetTmpFolderPath);

        // listFiles is null when the folder is missing or unreadable; the folder itself is kept
        // and only its contents are removed.
        if (targetTmpContFolder.listFiles() != null) {
            for (File file : targetTmpContFolder.listFiles()) {
                deleteRecursive(file);
            }
        }
    }

    public List<File> getLegacyFilesFromCommittedFilesDir(List<VFManifestItem> validProjectManifestItems,
                                                          List<VFFolderItem> validProjectFolderItems) {

        File[] filesInCommitedDir = getCommittedFilesFromFilesDir();

        List<File> legacyFiles = new ArrayList<File>();

        // No committed folder means there is nothing to remove.
        if (filesInCommitedDir == null) {
            return legacyFiles;
        }

        for (File file : filesInCommitedDir) {
            // The name comes from the file's path via VFStringUtil and is compared below with item
            // tokens.
            String fileName = VFStringUtil.getLastPathComponentOfString(file.getPath());

            // The file is legacy unless its name matches a manifest or folder item token
            boolean shouldRemoveFile = true;

            // One loop over the longer list checks index i in both lists at once, which covers
            // every item of each. With 3 manifest and 5 folder items it runs 5 times, and indices
            // 3 and 4 test only folder tokens. With both lists empty, every file is legacy.
            int itemToCheckCount = validProjectManifestItems.size();

            if (validProjectFolderItems.size() > itemToCheckCount) {
                itemToCheckCount = validProjectFolderItems.size();
            }

            for (int i = 0; i < itemToCheckCount; i++) {
                VFManifestItem manifestItem = null;

                if (i < validProjectManifestItems.size()) {
                    manifestItem = validProjectManifestItems.get(i);
                }

                VFFolderItem folderItem = null;

                if (i < validProjectFolderItems.size()) {
                    folderItem = validProjectFolderItems.get(i);
                }

                if ((manifestItem != null && fileName.equals(manifestItem.getToken())) ||
                        (folderItem != null && fileName.equals(folderItem.getToken()))) {
                    shouldRemoveFile = false;
                    break;
                }
            }

            if (shouldRemoveFile) {
                legacyFiles.add(file);
            }
        }

        return legacyFiles;
    }

    public File[] getCommittedFilesFromFilesDir() {

        VFAtlasFileManager atlasFileManager = new VFAtlasFileManager(mAppToken,
                VFStaticSetupHelper.applicationContext);

        String targetSandboxFolderPath = atlasFileManager.getTargetSandboxContentFolderPath();

        File targetContFolder = new File(targetSandboxFolderPath);

        File[] filesInCommitedDir = targetContFolder.listFiles();

        return filesInCommitedDir;
    }

    public File[] getStagedFiles() {

        VFAtlasFileManager atlasFileManager = new VFAtlasFileManager(mAppToken,
                VFStaticSetupHelper.applicationContext);

        String targetTmpFolderPath = atlasFileManager.getTargetSandboxTmpContentFolderPath();

        File targetTmpContFolder = new File(targetTmpFolderPath);

        // Null when the staging folder does not exist.
        return targetTmpContFolder.listFiles();
    }

    private void deleteRecursive(File fileOrDirectory) {
        // Children go first, since File.delete does not remove a non-empty directory; failed
        // deletions are not reported.
        if (fileOrDirectory.isDirectory()) {
            for (File child : fileOrDirectory.listFiles()) {
                deleteRecursive(child);
            }
        }
        Logger.d("FileManager; DeletingRecursive: " + fileOrDirectory.getAbsolutePath());
        fileOrDirectory.delete();
    }
}
