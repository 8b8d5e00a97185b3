// Stand-in for the attendance base module (kd.wtc.wtbs), not available here.
package kd.wtc.wtbs.business.bill;

import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import kd.wtc.wtbs.common.model.bill.va.VaBillEntryEntityValidVo;
import kd.wtc.wtbs.common.model.bill.va.VaBillParseParam;
import kd.wtc.wtbs.common.model.bill.va.VaBillVo;
import kd.wtc.wtbs.common.model.bill.va.VaBillWithTimeVo;
import kd.wtc.wtbs.common.model.bill.va.VaEntryValidTimeVo;
import kd.wtc.wtbs.common.model.evaluation.DutyShiftResponse;
import kd.wtc.wtbs.common.model.evaluation.Shift;
import kd.wtc.wtbs.common.model.evaluation.ShiftDetail;
import kd.wtc.wtbs.common.model.evaluation.ShiftParseVo;
import kd.wtc.wtbs.common.model.shift.RefDateType;
import kd.wtc.wtbs.common.util.WTCDateUtils;

/**
 * A plain stand-in of the leave engine: it splits each bill entry over the working windows of the
 * file's rostered shifts. A window runs from the first section's start to the last section's end;
 * an entry gets one valid time slice per window it overlaps (the overlap), and none without one.
 */
public class VaBillService {
    private static final VaBillService INSTANCE = new VaBillService();

    public static VaBillService getInstance() {
        return INSTANCE;
    }

    /**
     * One VaBillWithTimeVo per bill of the param, in order, holding the bill's own entries with
     * their valid time slices set; parentId is 0.
     */
    public List<VaBillWithTimeVo> parseVaBillByShifts(VaBillParseParam param) {
        List<ShiftParseVo> windows = getShiftWindows(param);
        List<VaBillWithTimeVo> result = new ArrayList<>();
        for (VaBillVo bill : param.getVaBillVos()) {
            VaBillWithTimeVo withTime = new VaBillWithTimeVo();
            withTime.setId(bill.getId());
            withTime.setBillNo(bill.getBillNo());
            withTime.setAttPersonId(bill.getAttPersonId());
            withTime.setAttFileBoId(bill.getAttFileBoId());
            withTime.setAttFileVid(bill.getAttFileVid());
            for (VaBillEntryEntityValidVo entry : bill.getEntries()) {
                List<VaEntryValidTimeVo> times = new ArrayList<>();
                for (ShiftParseVo window : windows) {
                    Date start = entry.getStartDate().after(window.getStartDateTime())
                            ? entry.getStartDate() : window.getStartDateTime();
                    Date end = entry.getEndDate().before(window.getEndDateTime())
                            ? entry.getEndDate() : window.getEndDateTime();
                    if (start.before(end)) {
                        VaEntryValidTimeVo time = new VaEntryValidTimeVo();
                        time.setStartDateTime(start);
                        time.setEndDateTime(end);
                        time.setOffNonPlan(window.getOffNoPlan());
                        time.setShiftParseVo(window);
                        times.add(time);
                    }
                }
                entry.setVaEntryValidTimeVoList(times);
            }
            withTime.setEntryEntities(bill.getEntries());
            result.add(withTime);
        }
        return result;
    }

    /**
     * The working window of each rostered day of the param's file, startDate to endDate (both
     * included), whose shift has sections; a section's time is put on its day by its ref day.
     */
    private static List<ShiftParseVo> getShiftWindows(VaBillParseParam param) {
        List<ShiftParseVo> windows = new ArrayList<>();
        DutyShiftResponse response = param.getDutyShiftResponse();
        if (response == null) {
            return windows;
        }
        LocalDate last = WTCDateUtils.toLocalDate(param.getEndDate());
        for (LocalDate day = WTCDateUtils.toLocalDate(param.getStartDate()); !day.isAfter(last); day = day.plusDays(1)) {
            Shift shift = response.getShiftByAttFileBoId(param.getAttFileBoid(), WTCDateUtils.toDate(day))
                    .orElse(null);
            if (shift == null || shift.getShiftDetailList() == null || shift.getShiftDetailList().isEmpty()) {
                continue;
            }
            ShiftDetail first = shift.getShiftDetailList().get(0);
            ShiftDetail end = shift.getShiftDetailList().get(shift.getShiftDetailList().size() - 1);
            LocalDateTime startTime = onRefDay(day, first.getRefStartDay(), first.getShiftStartDate());
            LocalDateTime endTime = onRefDay(day, end.getRefEndDay(), end.getShiftEndDate());
            ShiftParseVo window = new ShiftParseVo();
            window.setStartDateTime(WTCDateUtils.toDate(startTime));
            window.setEndDateTime(WTCDateUtils.toDate(endTime));
            window.setRosterDate(WTCDateUtils.toDate(day));
            Duration half = Duration.between(startTime, endTime).dividedBy(2);
            window.setShiftMiddleDateTime(WTCDateUtils.toDate(startTime.plus(half)));
            window.setOffNoPlan(shift.getOffNonPlan());
            windows.add(window);
        }
        return windows;
    }

    /**
     * The seconds from 00:00 of the ref day: "-1" the day before, "1" the day after, else the day.
     */
    private static LocalDateTime onRefDay(LocalDate day, String refDay, int seconds) {
        LocalDate refDate = RefDateType.NEXTDAY.code.equals(refDay) ? day.plusDays(1)
                : RefDateType.LASTDAY.code.equals(refDay) ? day.minusDays(1) : day;
        return refDate.atStartOfDay().plusSeconds(seconds);
    }
}
