// Stand-in for the attendance base module (kd.wtc.wtbs), not available here.
package kd.wtc.wtbs.common.model.bill.va;

import java.util.List;

/**
 * A stored leave bill as the leave-bill service hands it out; entries carry no valid times yet.
 */
public class VaBillVo {
    private long id;
    private String billNo;
    private long attPersonId;
    private long attFileBoId;
    private long attFileVid;
    private List<VaBillEntryEntityValidVo> entries;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getBillNo() {
        return billNo;
    }

    public void setBillNo(String billNo) {
        this.billNo = billNo;
    }

    public long getAttPersonId() {
        return attPersonId;
    }

    public void setAttPersonId(long attPersonId) {
        this.attPersonId = attPersonId;
    }

    public long getAttFileBoId() {
        return attFileBoId;
    }

    public void setAttFileBoId(long attFileBoId) {
        this.attFileBoId = attFileBoId;
    }

    public long getAttFileVid() {
        return attFileVid;
    }

    public void setAttFileVid(long attFileVid) {
        this.attFileVid = attFileVid;
    }

    public List<VaBillEntryEntityValidVo> getEntries() {
        return entries;
    }

    public void setEntries(List<VaBillEntryEntityValidVo> entries) {
        this.entries = entries;
    }
}
