/*
 * Stores per-page PDF bookmarks as boolean entries in the private "PDFBookMarks" preferences file,
 * keyed as "<assetPath>_<pageIndex>"; bookmarkPage writes true, unbookmarkPage removes the entry,
 * and isPageBookmarked reads it back.
 */
package com.lanmerix.bookmarklibrary;

import android.content.Context;
import android.content.SharedPreferences;

public class PDFBookmarkHackHelper {

    public static void bookmarkPage(Context context, String assetPath, int pageIndex) {
        SharedPreferences PDFBookMarks = context.getSharedPreferences("PDFBookMarks", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = PDFBookMarks.edit();
        editor.putBoolean(assetPath+"_"+String.valueOf(pageIndex), true);
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a following isPageBookmarked call already sees the change.
        editor.apply();
    }

    public static void unbookmarkPage(Context context, String assetPath, int pageIndex) {
        SharedPreferences PDFBookMarks = context.getSharedPreferences("PDFBookMarks", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = PDFBookMarks.edit();
        editor.remove(assetPath+"_"+String.valueOf(pageIndex));
        editor.apply();
    }

    public static boolean isPageBookmarked(Context context, String assetPath, int pageIndex) {
        SharedPreferences PDFBookMarks = context.getSharedPreferences("PDFBookMarks", Context.MODE_PRIVATE);
        // Missing keys read as false, so a removed bookmark and a never-set one look the same.
        return PDFBookMarks.getBoolean(assetPath+"_"+String.valueOf(pageIndex), false);
    }

}
