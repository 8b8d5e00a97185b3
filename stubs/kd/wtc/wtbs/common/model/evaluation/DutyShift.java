// Stand-in for the attendance base module (kd.wtc.wtbs), not available here.
package kd.wtc.wtbs.common.model.evaluation;

import java.util.Date;

/**
 * One roster row of a file: the day, its shift, plan ("0") or actual ("1"), and its date type.
 */
public class DutyShift {
    private Date rosterDate;
    private long shiftId;
    private String rosterType;
    private DateTypeModel dateTypeModel;

    public Date getRosterDate() {
        return rosterDate;
    }

    public void setRosterDate(Date rosterDate) {
        this.rosterDate = rosterDate;
    }

    public long getShiftId() {
        return shiftId;
    }

    public void setShiftId(long shiftId) {
        this.shiftId = shiftId;
    }

    public String getRosterType() {
        return rosterType;
    }

    public void setRosterType(String rosterType) {
        this.rosterType = rosterType;
    }

    public DateTypeModel getDateTypeModel() {
        return dateTypeModel;
    }

    public void setDateTypeModel(DateTypeModel dateTypeModel) {
        this.dateTypeModel = dateTypeModel;
    }
}
