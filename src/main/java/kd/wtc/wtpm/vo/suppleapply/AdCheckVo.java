package kd.wtc.wtpm.vo.suppleapply;

import java.util.Date;

import kd.bos.dataentity.entity.DynamicObject;

/**
 * One item of a supplementary-sign bill to check. An item starts as passing; a failed check
 * sets checkPass false, an error message and the not-run type.
 */
public class AdCheckVo {

    private Long id;
    private Long personId;
    private String personName;
    /**
     * The attendance file's boid.
     */
    private Long attFileId;
    /**
     * Id of the file version in effect on the shift belong date.
     */
    private Long attFileVid;
    /**
     * The file version in effect on the shift belong date.
     */
    private DynamicObject attFileVersion;
    /**
     * The item's own attendance file, set by the bill.
     */
    private DynamicObject attFile;
    private Date signDate;
    private Date shiftBelongDate;
    private DynamicObject reason;
    /**
     * The count-limit quota pool covering the item's date.
     */
    private DynamicObject supQuotaPool;
    private boolean checkPass = true;
    private String errorMsg;
    private int notRunType;

    public void setId(Long id) {
        this.id = id;
    }

    public Long getPersonId() {
        return this.personId;
    }

    public void setPersonId(Long personId) {
        this.personId = personId;
    }

    public String getPersonName() {
        return this.personName;
    }

    public void setPersonName(String personName) {
        this.personName = personName;
    }

    public Long getAttFileId() {
        return this.attFileId;
    }

    public void setAttFileId(Long attFileId) {
        this.attFileId = attFileId;
    }

    public Long getAttFileVid() {
        return this.attFileVid;
    }

    public void setAttFileVid(Long attFileVid) {
        this.attFileVid = attFileVid;
    }

    public void setAttFileVersion(DynamicObject attFileVersion) {
        this.attFileVersion = attFileVersion;
    }

    public DynamicObject getAttFile() {
        return this.attFile;
    }

    public void setAttFile(DynamicObject attFile) {
        this.attFile = attFile;
    }

    public Date getSignDate() {
        return this.signDate;
    }

    public void setSignDate(Date signDate) {
        this.signDate = signDate;
    }

    public Date getShiftBelongDate() {
        return this.shiftBelongDate;
    }

    public void setShiftBelongDate(Date shiftBelongDate) {
        this.shiftBelongDate = shiftBelongDate;
    }

    public DynamicObject getReason() {
        return this.reason;
    }

    public void setReason(DynamicObject reason) {
        this.reason = reason;
    }

    public DynamicObject getSupQuotaPool() {
        return this.supQuotaPool;
    }

    public void setSupQuotaPool(DynamicObject supQuotaPool) {
        this.supQuotaPool = supQuotaPool;
    }

    public boolean isCheckPass() {
        return this.checkPass;
    }

    public void setCheckPass(boolean checkPass) {
        this.checkPass = checkPass;
    }

    public String getErrorMsg() {
        return this.errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public int getNotRunType() {
        return this.notRunType;
    }

    public void setNotRunType(int notRunType) {
        this.notRunType = notRunType;
    }
}
