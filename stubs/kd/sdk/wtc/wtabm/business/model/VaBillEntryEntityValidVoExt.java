// Stand-in for the extension SDK (kd.sdk.wtc), not available here.
package kd.sdk.wtc.wtabm.business.model;

import java.util.Date;
import java.util.List;

/**
 * Read-only view, for extensions, of one leave bill entry and its valid times.
 */
public interface VaBillEntryEntityValidVoExt {

    String getSpecialVaType();

    long getSpVaMethodId();

    long getVaTypeId();

    long getId();

    int getRowIndex();

    String getStartMethod();

    long getAttFileBoid();

    String getEndMethod();

    Date getStartDate();

    Date getEndDate();

    Date getOwnDate();

    String getBillNo();

    int getRowCount();

    List<VaEntryValidTimeVoExt> getVaEntryValidTimeVoList();
}
