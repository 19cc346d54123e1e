/*
 * Static helpers that cut URL-like paths at slashes and parse timestamp text.
 */
package com.lanmerix.atlasclient.utils;

import java.net.URI;
import java.net.URISyntaxException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class StringUtil {

    public static String getStringByRemoveLastPathComponent(String inURL) {

        if (inURL != null && inURL.length() > 0) {

            // Cuts at the last slash: "a/b/c" gives "a/b" and "a/b/" gives "a/b". Text with no
            // slash is returned unchanged, as are null and empty input.
            int end = inURL.lastIndexOf("/");
            if (end != -1) {
                inURL = inURL.substring(0, end);
            }
        }

        return inURL;
    }

    public static String getLastPathComponentOfString(String stringUrl) {

        URI uri = null;

        try {
            uri = new URI(stringUrl);
        } catch (URISyntaxException e) {
            e.printStackTrace();
            // The fallback keeps everything after the last slash, query included, or the whole
            // string if it has no slash.
            return stringUrl.substring(stringUrl.lastIndexOf("/") + 1); // last path component
        }

        String path = uri.getPath();
        String[] arrayOfPaths = path.split("/");

        return arrayOfPaths[arrayOfPaths.length - 1]; // last path component
    }

    public static Date parseStringToDate(String dateText){
        // Z accepts a numeric offset such as +0100; the formatter uses the default locale and time
        // zone. Text that cannot be parsed yields null.
        String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZ";
        SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_FORMAT);
        Date inputDate = null;
        try {
            inputDate = dateFormat.parse(dateText);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return inputDate;
    }
}
