// Stand-in for the extension SDK (kd.sdk.wtc), not available here.
package kd.sdk.wtc.wtpm.model.cardmatch;

import java.time.LocalDateTime;
import java.util.Date;

/**
 * Read-only view, for extensions, of one punch record.
 */
public interface SignCardExt {

    Long getId();

    LocalDateTime getSignPoint();

    Date getSignDateTime();

    LocalDateTime getSignPointUtc();

    Date getSignDateTimeUtc();

    Long getTimeZoneId();

    int getTimeDiff();

    Long getAttPersonId();

    Long getAttFileBoId();

    Long getAttFileId();

    String getAttCard();

    Long getSource();

    String getAccessTag();

    String getPresetBiz1();

    String getPresetBiz2();
}
