// Stand-in for the attendance base module (kd.wtc.wtbs), not available here.
package kd.wtc.wtbs.business.web.evaluation;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.wtc.wtbs.common.model.evaluation.DateTypeModel;
import kd.wtc.wtbs.common.model.evaluation.DutyShift;
import kd.wtc.wtbs.common.model.evaluation.DutyShiftResponse;
import kd.wtc.wtbs.common.model.evaluation.Shift;
import kd.wtc.wtbs.common.model.evaluation.ShiftDetail;
import kd.wtc.wtbs.common.util.WTCDateUtils;

/**
 * Rosters and shifts of attendance files, read from the stored wtp_roster and wtbd_shift rows.
 */
public class EvaluationServiceHelper {

    /**
     * The wtp_roster rows of the file boids whose rosterdate falls on a day from start to end
     * (both inclusive), with the wtbd_shift rows they name. Null when there is no roster row.
     * A shift's sections come from its "shiftentry" rows: worktimestart, worktimeend (boolean),
     * worktime (int), startpointid, endpointid (long), refstartday, refendday (String),
     * shiftstartdate, shiftenddate (int seconds from 00:00), outworktype (String).
     */
    public static DutyShiftResponse getDutyShiftsByAttFileBoId(List<Long> attFileBoIds, Date start, Date end) {
        Date from = WTCDateUtils.getZeroDate(start);
        Date toExclusive = WTCDateUtils.toDate(WTCDateUtils.toLocalDate(end).plusDays(1));
        DynamicObject[] rosters = new HRBaseServiceHelper("wtp_roster").loadDynamicObjectArray(new QFilter[]{
            new QFilter("attfileboid", "in", attFileBoIds), new QFilter("rosterdate", ">=", from),
            new QFilter("rosterdate", "<", toExclusive)});
        if (rosters.length == 0) {
            return null;
        }
        DutyShiftResponse response = new DutyShiftResponse();
        for (DynamicObject roster : rosters) {
            DutyShift dutyShift = new DutyShift();
            dutyShift.setRosterDate(roster.getDate("rosterdate"));
            dutyShift.setShiftId(roster.getLong("shift.id"));
            dutyShift.setRosterType(roster.getString("rostertype"));
            DateTypeModel dateType = new DateTypeModel();
            dateType.setId(roster.getLong("datetype.id"));
            dutyShift.setDateTypeModel(dateType);
            response.getDutyShiftMap().computeIfAbsent(roster.getLong("attfileboid"), key -> new ArrayList<>()).add(dutyShift);
        }
        Set<Long> shiftIds = response.getDutyShiftMap().values().stream().flatMap(List::stream)
                .map(DutyShift::getShiftId).collect(Collectors.toSet());
        DynamicObject[] shifts = new HRBaseServiceHelper("wtbd_shift").loadDynamicObjectArray(
                new QFilter[]{new QFilter("id", "in", shiftIds)});
        for (DynamicObject shiftDy : shifts) {
            Shift shift = new Shift();
            shift.setId(shiftDy.getLong("id"));
            shift.setOneCardType(shiftDy.getString("onecardtype"));
            shift.setOff(shiftDy.getBoolean("off"));
            shift.setOffNonPlan(shiftDy.getBoolean("offnonplan"));
            List<ShiftDetail> details = new ArrayList<>();
            for (DynamicObject row : shiftDy.getDynamicObjectCollection("shiftentry")) {
                ShiftDetail detail = new ShiftDetail();
                detail.setWorkTimeStart(row.getBoolean("worktimestart"));
                detail.setWorkTimeEnd(row.getBoolean("worktimeend"));
                detail.setWorkTime(row.getInt("worktime"));
                detail.setStartPunchCardPointEntryId(row.getLong("startpointid"));
                detail.setEndPunchCardPointEntryId(row.getLong("endpointid"));
                detail.setRefStartDay(row.getString("refstartday"));
                detail.setShiftStartDate(row.getInt("shiftstartdate"));
                detail.setRefEndDay(row.getString("refendday"));
                detail.setShiftEndDate(row.getInt("shiftenddate"));
                detail.setOutWorkType(row.getString("outworktype"));
                details.add(detail);
            }
            shift.setShiftDetailList(details);
            response.getShiftMap().put(shift.getId(), shift);
        }
        return response;
    }
}
