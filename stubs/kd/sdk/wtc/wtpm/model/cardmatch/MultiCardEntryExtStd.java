// Stand-in for the extension SDK (kd.sdk.wtc), not available here.
package kd.sdk.wtc.wtpm.model.cardmatch;

import java.time.LocalDate;
import java.time.LocalDateTime;

/**
 * Read-only view, for extensions, of one entry of a many-card result.
 */
public interface MultiCardEntryExtStd {

    Long getSourceId();

    Long getDeviceId();

    String getAccessTag();

    String getPointTag();

    long getPointDescId();

    Long getTimeZoneId();

    LocalDateTime getEffectivePoint();

    LocalDateTime getMustPointUtc();

    LocalDateTime getMultiPointUtc();

    LocalDateTime getMustPoint();

    Long getAttPersonId();

    LocalDate getMatchDate();

    long getSignCardId();

    String getPresetBiz1();

    String getPresetBiz2();
}
