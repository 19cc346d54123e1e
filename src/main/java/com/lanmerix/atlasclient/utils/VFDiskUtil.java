/*
 * Reports the total, free and used space of the primary external storage volume in bytes, each
 * method reading a fresh StatFs snapshot of that path.
 */
package com.lanmerix.atlasclient.utils;

import android.os.Environment;
import android.os.StatFs;

public class VFDiskUtil {
    public static long totalMemory() {
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getAbsolutePath());
        // Total bytes are the block count times the block size, both read as long.
        return stat.getBlockCountLong() * stat.getBlockSizeLong();
    }

    public static long freeMemory() {
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getAbsolutePath());
        // Counts only the blocks available to the app, which can be fewer than all free blocks.
        return stat.getAvailableBlocksLong() * stat.getBlockSizeLong();
    }

    /**
     * Reads total and free from one snapshot, so both figures describe the same moment.
     */
    public static long busyMemory() {
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getAbsolutePath());
        long total = stat.getBlockCountLong() * stat.getBlockSizeLong();
        long free = stat.getAvailableBlocksLong() * stat.getBlockSizeLong();
        return total - free;
    }
}
