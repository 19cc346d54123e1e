/*
 * Stores per-page bookmark flags in the private "PDFBookMarks" shared preferences, keyed by a
 * token and page number joined with an underscore.
 */
package com.lanmerix.pdfviewer;

import android.content.Context;
import android.content.SharedPreferences;

public class PDFBookmarkHackHelper {

    public static void bookmarkPage(Context context, String modelToken, int pageNumber) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("PDFBookMarks", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // For token "abc" and page 3 the key is "abc_3"; apply() writes asynchronously but updates
        // the in-memory values at once.
        editor.putBoolean(modelToken + "_" + pageNumber, true);
        editor.apply();
    }

    public static void unbookmarkPage(Context context, String modelToken, int pageNumber) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("PDFBookMarks", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // The key is removed instead of being set to false, so the default in isPageBookmarked
        // answers for it.
        editor.remove(modelToken + "_" + pageNumber);
        editor.apply();
    }

    public static boolean isPageBookmarked(Context context, String modelToken, int pageNumber) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("PDFBookMarks", Context.MODE_PRIVATE);
        // An absent key reads as false.
        return sharedPreferences.getBoolean(modelToken + "_" + pageNumber, false);
    }

}
