// Stand-in for the extension SDK (kd.sdk.wtc), not available here.
package kd.sdk.wtc.wtabm.business.model;

import java.util.Date;

/**
 * Read-only view, for extensions, of the valid time of a leave entry on one shift.
 */
public interface VaEntryValidTimeVoExt {

    Date getStartDateTime();

    Date getEndDateTime();

    boolean getOffNonPlan();

    ShiftParseVoExt getShiftParseVo();
}
