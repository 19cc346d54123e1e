/*
 * Formats a byte count as a short string in the largest binary unit below it, with up to two
 * decimals.
 */
package com.lanmerix.atlasclient.utils;

import java.text.DecimalFormat;

public class VFHumanReadableFilesizeConverter {

    /**
     * "#.##" shows at most two fraction digits and drops trailing zeros, so 2.0 becomes "2" and
     * 1.177 becomes "1.18".
     */
    public static String floatForm (double d)
    {
        DecimalFormat decimalFormat = new DecimalFormat("#.##");
        return decimalFormat.format(d);
    }

    /**
     * Each step divides by another power of 1024 while keeping the decimal-style labels. For
     * example, 1536 gives "1.5 Kb" and 1234567 gives 1234567 / 1048576 ≈ 1.177, so "1.18 Mb".
     * Values below 1024, including negatives, take the first branch, so -5 gives "-5 byte".
     */
    public static String bytesToHuman(long bytes) {
        long diff;
        if ((diff = bytes) < 1024L)
        {
            return floatForm(bytes) + " byte";
        }
        else if ((diff >= 1024L) && (diff < (1024L * 1024L)))
        {
            return floatForm((double)bytes / 1024L) + " Kb";
        }
        else if ((diff >= (1024L * 1024L)) && (diff < (1024L * 1024L * 1024L)))
        {
            return floatForm((double)bytes / (1024L * 1024L)) + " Mb";
        }
        else if ((diff >= (1024L * 1024L * 1024L)) && (diff < (1024L * 1024L * 1024L * 1024L)))
        {
            return floatForm((double)bytes / (1024L * 1024L * 1024L)) + " Gb";
        }
        else if ((diff >= (1024L * 1024L * 1024L * 1024L)) && (diff < (1024L * 1024L * 1024L * 1024L * 1024L)))
        {
            return floatForm((double)bytes / (1024L * 1024L * 1024L * 1024L)) + " Tb";
        }
        else if ((diff >= (1024L * 1024L * 1024L * 1024L * 1024L)) && (diff < (1024L * 1024L * 1024L * 1024L * 1024L * 1024L)))
        {
            return floatForm((double)bytes / (1024L * 1024L * 1024L * 1024L * 1024L)) + " Pb";
        }
        else
        {    // (diff >= (1024L * 1024L * 1024L * 1024L * 1024L * 1024L))
            // Long.MAX_VALUE is about 8 × 1024^6, so results here stay below 8 Eb.
            return floatForm((double)bytes / (1024L * 1024L * 1024L * 1024L * 1024L * 1024L)) + " Eb";
        }
    }
}
