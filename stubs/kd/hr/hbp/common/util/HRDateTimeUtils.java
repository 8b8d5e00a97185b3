// Stand-in for the HR base platform (kd.hr.hbp), not available here: in-memory, minimal.
package kd.hr.hbp.common.util;

import java.util.Date;

/**
 * Date helpers.
 */
public class HRDateTimeUtils {

    /**
     * The Date of the given epoch milliseconds.
     */
    public static Date convertDate(long millis) {
        return new Date(millis);
    }
}
