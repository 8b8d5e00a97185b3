// Stand-in for the attendance base module (kd.wtc.wtbs), not available here.
package kd.wtc.wtbs.common.util;

import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Date;

/**
 * Formats dates for messages, in the system zone. The user's own format is not known here, so
 * fixed patterns are used: "yyyy-MM-dd" for a date, "yyyy-MM-dd HH:mm" for a date and time.
 */
public final class WTCInteDateUtil {

    private static final DateTimeFormatter DATE_FORMAT = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    private static final DateTimeFormatter DATE_TIME_FORMAT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    private WTCInteDateUtil() {

    }

    public static String formatDateBySysTzAndUserFmt(Date date) {
        return DATE_FORMAT.format(Instant.ofEpochMilli(date.getTime()).atZone(ZoneId.systemDefault()));
    }

    public static String formatBySysTzAndUserFmt(Date date) {
        return DATE_TIME_FORMAT.format(Instant.ofEpochMilli(date.getTime()).atZone(ZoneId.systemDefault()));
    }
}
