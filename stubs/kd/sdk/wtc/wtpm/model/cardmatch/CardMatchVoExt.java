// Stand-in for the extension SDK (kd.sdk.wtc), not available here.
package kd.sdk.wtc.wtpm.model.cardmatch;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.Date;

/**
 * Read-only view, for extensions, of the card matching data of one file and day.
 */
public interface CardMatchVoExt {

    Long getAttPersonId();

    Long getAttFileBoId();

    String getAttMode();

    LocalDate getLocalDate();

    Long getAttFileId();

    int getTimeDiff();

    int getNextTimeDiff();

    Long getTimeZoneId();

    Date getMatchDate();

    boolean nextOffShift();

    LocalDateTime getNextShiftMustSignFirst();
}
