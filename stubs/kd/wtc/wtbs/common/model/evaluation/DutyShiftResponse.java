// Stand-in for the attendance base module (kd.wtc.wtbs), not available here.
package kd.wtc.wtbs.common.model.evaluation;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import kd.wtc.wtbs.common.util.WTCDateUtils;

/**
 * The roster rows of a set of files (by file boid) and the shifts they name (by shift id).
 */
public class DutyShiftResponse {
    private Map<Long, List<DutyShift>> dutyShiftMap = new HashMap<>();
    private Map<Long, Shift> shiftMap = new HashMap<>();

    /**
     * The shift of the file on the day of the date: the actual roster ("1") wins over the plan
     * ("0"); rows with shift id 0 are skipped. Empty when neither names a known shift.
     */
    public Optional<Shift> getShiftByAttFileBoId(Long attFileBoId, Date date) {
        List<DutyShift> dutyShifts = dutyShiftMap.get(attFileBoId);
        if (dutyShifts == null) {
            return Optional.empty();
        }
        Long planShiftId = null;
        for (DutyShift dutyShift : dutyShifts) {
            if (dutyShift.getShiftId() == 0L
                    || !WTCDateUtils.toLocalDate(dutyShift.getRosterDate()).equals(WTCDateUtils.toLocalDate(date))) {
                continue;
            }
            if ("1".equals(dutyShift.getRosterType())) {
                return Optional.ofNullable(shiftMap.get(dutyShift.getShiftId()));
            }
            if ("0".equals(dutyShift.getRosterType()) && planShiftId == null) {
                planShiftId = dutyShift.getShiftId();
            }
        }
        return planShiftId == null ? Optional.empty() : Optional.ofNullable(shiftMap.get(planShiftId));
    }

    public Map<Long, List<DutyShift>> getDutyShiftMap() {
        return dutyShiftMap;
    }

    public Map<Long, Shift> getShiftMap() {
        return shiftMap;
    }
}
