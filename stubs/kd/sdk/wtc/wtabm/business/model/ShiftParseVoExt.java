// Stand-in for the extension SDK (kd.sdk.wtc), not available here.
package kd.sdk.wtc.wtabm.business.model;

import java.util.Date;

/**
 * Read-only view, for extensions, of a parsed shift of one roster day.
 */
public interface ShiftParseVoExt {

    Date getStartDateTime();

    Date getEndDateTime();

    Date getRosterDate();

    Date getShiftMiddleDateTime();

    boolean getOffNoPlan();
}
