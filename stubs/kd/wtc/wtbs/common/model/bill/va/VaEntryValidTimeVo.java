// Stand-in for the attendance base module (kd.wtc.wtbs), not available here.
package kd.wtc.wtbs.common.model.bill.va;

import java.util.Date;

import kd.wtc.wtbs.common.model.evaluation.ShiftParseVo;

/**
 * One valid time slice of a leave entry.
 */
public class VaEntryValidTimeVo {
    private Date startDateTime;
    private Date endDateTime;
    private boolean offNonPlan;
    private ShiftParseVo shiftParseVo;

    public Date getStartDateTime() {
        return startDateTime;
    }

    public void setStartDateTime(Date startDateTime) {
        this.startDateTime = startDateTime;
    }

    public Date getEndDateTime() {
        return endDateTime;
    }

    public void setEndDateTime(Date endDateTime) {
        this.endDateTime = endDateTime;
    }

    public boolean getOffNonPlan() {
        return offNonPlan;
    }

    public void setOffNonPlan(boolean offNonPlan) {
        this.offNonPlan = offNonPlan;
    }

    public ShiftParseVo getShiftParseVo() {
        return shiftParseVo;
    }

    public void setShiftParseVo(ShiftParseVo shiftParseVo) {
        this.shiftParseVo = shiftParseVo;
    }
}
