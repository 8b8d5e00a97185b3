// Stand-in for the extension SDK (kd.sdk.wtc), not available here.
package kd.sdk.wtc.wtpm.model.cardmatch;

import java.time.LocalDate;
import java.util.List;

/**
 * Read-only view, for extensions, of a many-card result of one file and shift date.
 */
public interface MultiCardExtStd {

    String getAttCard();

    List<MultiCardEntryExtStd> getEntryList();

    Long getAttPersonId();

    Long getAttFileId();

    Long getOrgId();

    LocalDate getShiftDate();

    Long getShiftId();

    Long getAttFileBoId();

    String getWeek();

    Long getDateTypeId();

    boolean isOffShift();

    boolean isNotPlan();

    Long getAttFileTimeZoneId();
}
