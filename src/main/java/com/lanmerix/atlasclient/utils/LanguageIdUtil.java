package com.lanmerix.atlasclient.utils;

/**
 * Maps a Locale language code to the CMS language id. Java and older Android report the legacy
 * codes "iw", "in" and "ji"; the CMS uses "he", "id" and "yi". Other codes pass through.
 */
public class LanguageIdUtil {

    public static String mapLanguageId(String languageId) {
        if (languageId == null) {
            return "";
        }
        switch (languageId) {
            case "iw":
                return "he";
            case "in":
                return "id";
            case "ji":
                return "yi";
            default:
                return languageId;
        }
    }
}
