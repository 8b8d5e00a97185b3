// Stand-in for the attendance base module (kd.wtc.wtbs), not available here.
package kd.wtc.wtbs.common.model.bill.va;

import java.util.Date;
import java.util.List;

/**
 * One entry of a leave bill with its valid time slices.
 */
public class VaBillEntryEntityValidVo {
    private String specialVaType;
    private long spVaMethodId;
    private long vaTypeId;
    private long id;
    private int rowIndex;
    private String startMethod;
    private long attFileBoid;
    private String endMethod;
    private Date startDate;
    private Date endDate;
    private Date ownDate;
    private String billNo;
    private int rowCount;
    private List<VaEntryValidTimeVo> vaEntryValidTimeVoList;

    public String getSpecialVaType() {
        return specialVaType;
    }

    public long getSpVaMethodId() {
        return spVaMethodId;
    }

    public long getVaTypeId() {
        return vaTypeId;
    }

    public void setVaTypeId(long vaTypeId) {
        this.vaTypeId = vaTypeId;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getRowIndex() {
        return rowIndex;
    }

    public void setRowIndex(int rowIndex) {
        this.rowIndex = rowIndex;
    }

    public String getStartMethod() {
        return startMethod;
    }

    public long getAttFileBoid() {
        return attFileBoid;
    }

    public void setAttFileBoid(long attFileBoid) {
        this.attFileBoid = attFileBoid;
    }

    public String getEndMethod() {
        return endMethod;
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public Date getOwnDate() {
        return ownDate;
    }

    public String getBillNo() {
        return billNo;
    }

    public void setBillNo(String billNo) {
        this.billNo = billNo;
    }

    public int getRowCount() {
        return rowCount;
    }

    public void setRowCount(int rowCount) {
        this.rowCount = rowCount;
    }

    public List<VaEntryValidTimeVo> getVaEntryValidTimeVoList() {
        return vaEntryValidTimeVoList;
    }

    public void setVaEntryValidTimeVoList(List<VaEntryValidTimeVo> vaEntryValidTimeVoList) {
        this.vaEntryValidTimeVoList = vaEntryValidTimeVoList;
    }
}
