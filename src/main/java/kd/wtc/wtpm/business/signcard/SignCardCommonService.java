package kd.wtc.wtpm.business.signcard;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.wtc.wtbs.common.util.WTCDateUtils;

/**
 * Shared helpers of the sign-card bills: picking attendance file versions by date. Dates are
 * compared by day, and both range ends are included.
 */
public class SignCardCommonService {

    /**
     * Only static helpers; no instances.
     */
    private SignCardCommonService() {

    }

    /**
     * The first version in effect on the date, or null when there is none.
     *
     * @param dys       versions, in the order to try them
     * @param date      the date
     * @param isTimeHis true: the effective range is bsed..bsled; false: startdate..enddate
     */
    public static DynamicObject getDyDate(List<DynamicObject> dys, Date date, boolean isTimeHis) {
        String startKey = isTimeHis ? "bsed" : "startdate";
        String endKey = isTimeHis ? "bsled" : "enddate";
        LocalDate day = WTCDateUtils.toLocalDate(date);
        for (DynamicObject dy : dys) {
            if (!WTCDateUtils.toLocalDate(dy.getDate(startKey)).isAfter(day)
                    && !WTCDateUtils.toLocalDate(dy.getDate(endKey)).isBefore(day)) {
                return dy;
            }
        }
        return null;
    }

    /**
     * The versions whose range bsed..bsled overlaps start..end, in the given order.
     */
    public static List<DynamicObject> filterAttFileByDateRange(List<DynamicObject> dys, Date start, Date end) {
        LocalDate startDay = WTCDateUtils.toLocalDate(start);
        LocalDate endDay = WTCDateUtils.toLocalDate(end);
        List<DynamicObject> result = new ArrayList<>(dys.size());
        for (DynamicObject dy : dys) {
            if (!WTCDateUtils.toLocalDate(dy.getDate("bsed")).isAfter(endDay)
                    && !WTCDateUtils.toLocalDate(dy.getDate("bsled")).isBefore(startDay)) {
                result.add(dy);
            }
        }
        return result;
    }
}
