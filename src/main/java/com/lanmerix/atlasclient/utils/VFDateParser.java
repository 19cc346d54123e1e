/*
 * Parses timestamp strings into Date and turns millisecond durations into English phrases such as
 * "2 days, 3 hours ago". The formatter walks an ordered table of unit lengths from year down to
 * second, so larger units are used up first. The Date overloads subtract start from end and
 * delegate to it.
 */
package com.lanmerix.atlasclient.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class VFDateParser {
    /**
     * LinkedHashMap keeps the year-to-second insertion order that the greedy breakdown depends on;
     * a month counts as 30 days and a year as 365.
     */
    public static final Map<String, Long> times = new LinkedHashMap<>();

    static {
        times.put("year", TimeUnit.DAYS.toMillis(365));
        times.put("month", TimeUnit.DAYS.toMillis(30));
        times.put("week", TimeUnit.DAYS.toMillis(7));
        times.put("day", TimeUnit.DAYS.toMillis(1));
        times.put("hour", TimeUnit.HOURS.toMillis(1));
        times.put("minute", TimeUnit.MINUTES.toMillis(1));
        times.put("second", TimeUnit.SECONDS.toMillis(1));
    }

    public static Date toDate(String date) {
        Date today = new Date();
        // The pattern requires milliseconds and a numeric zone offset; a new formatter is built on
        // each call, so no two callers share one SimpleDateFormat.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZZZZ");

        try {
            return simpleDateFormat.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Returns null when parsing fails, after the stack trace has been printed.
        return null;
    }

    /* -------------------------------------- Helper methods ------------------------------- */

    public static String toRelative(long duration, int maxLevel) {
        // Each unit takes as many whole multiples as fit, and the rest carries to the next unit;
        // at most maxLevel nonzero units are printed. Example: 90061000 ms with maxLevel 2 takes 1
        // day, leaving 3661000, then 1 hour, then stops: "1 day, 1 hour ago".
        StringBuilder res = new StringBuilder();
        int level = 0;
        for (Map.Entry<String, Long> time : times.entrySet()) {
            long timeDelta = duration / time.getValue();
            if (timeDelta > 0) {
                res.append(timeDelta)
                        .append(" ")
                        .append(time.getKey())
                        .append(timeDelta > 1 ? "s" : "")
                        .append(", ");
                duration -= time.getValue() * timeDelta;
                level++;
            }
            if (level == maxLevel) {
                break;
            }
        }
        // Durations under one second, negative ones included, yield no parts and the fixed text "0
        // seconds ago".
        if ("".equals(res.toString())) {
            return "0 seconds ago";
        } else {
            // Drops the trailing ", " left after the last part.
            res.setLength(res.length() - 2);
            res.append(" ago");
            return res.toString();
        }
    }

    /**
     * Passes the table size, 7, as maxLevel, so every nonzero unit is shown.
     */
    public static String toRelative(long duration) {
        return toRelative(duration, times.size());
    }


    /* --------------------------------- Exposed methods -------------------------------*/

    public static String toRelative(Date start, Date end) {
        // An end earlier than start gives a negative duration and therefore "0 seconds ago".
        return toRelative(end.getTime() - start.getTime());
    }

    public static String toRelative(Date start, Date end, int level) {
        return toRelative(end.getTime() - start.getTime(), level);
    }
}
