// Stand-in for the attendance base module (kd.wtc.wtbs), not available here.
package kd.wtc.wtbs.business.web.file;

import java.util.Date;

import kd.bos.orm.query.QFilter;

/**
 * Filters on versioned rows (bsed..bsled).
 */
public class AttFileQueryHelper {

    /**
     * Rows whose version range bsed..bsled overlaps start..end: bsed <= end and bsled >= start.
     * The boolean flag is ignored here.
     */
    public static QFilter getDateQFilter(Date start, Date end, boolean flag) {
        return new QFilter("bsed", "<=", end).and("bsled", ">=", start);
    }
}
