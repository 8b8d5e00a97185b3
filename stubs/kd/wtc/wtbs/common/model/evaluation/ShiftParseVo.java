// Stand-in for the attendance base module (kd.wtc.wtbs), not available here.
package kd.wtc.wtbs.common.model.evaluation;

import java.util.Date;

/**
 * A shift laid out on a roster day, as absolute times.
 */
public class ShiftParseVo {
    private Date startDateTime;
    private Date endDateTime;
    private Date rosterDate;
    private Date shiftMiddleDateTime;
    private boolean offNoPlan;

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

    public Date getRosterDate() {
        return rosterDate;
    }

    public void setRosterDate(Date rosterDate) {
        this.rosterDate = rosterDate;
    }

    public Date getShiftMiddleDateTime() {
        return shiftMiddleDateTime;
    }

    public void setShiftMiddleDateTime(Date shiftMiddleDateTime) {
        this.shiftMiddleDateTime = shiftMiddleDateTime;
    }

    public boolean getOffNoPlan() {
        return offNoPlan;
    }

    public void setOffNoPlan(boolean offNoPlan) {
        this.offNoPlan = offNoPlan;
    }
}
