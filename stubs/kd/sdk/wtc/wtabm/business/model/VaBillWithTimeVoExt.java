// Stand-in for the extension SDK (kd.sdk.wtc), not available here.
package kd.sdk.wtc.wtabm.business.model;

import java.util.List;

/**
 * Read-only view, for extensions, of a leave bill with its entries.
 */
public interface VaBillWithTimeVoExt {

    long getId();

    String getBillNo();

    long getAttPersonId();

    long getAttFileBoId();

    long getAttFileVid();

    long getParentId();

    List<VaBillEntryEntityValidVoExt> getEntryEntities();
}
