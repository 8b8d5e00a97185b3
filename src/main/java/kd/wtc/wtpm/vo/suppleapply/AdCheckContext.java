package kd.wtc.wtpm.vo.suppleapply;

import java.util.List;

import kd.wtc.wtpm.enums.SignCardBillTypeEnum;

/**
 * Shared context of the supplementary-sign checks: the bill type, the items to check and the
 * app whose permissions apply.
 */
public class AdCheckContext {

    private SignCardBillTypeEnum billType;
    private List<AdCheckVo> adCheckVoList;
    private String appId;

    public SignCardBillTypeEnum getBillType() {
        return this.billType;
    }

    public void setBillType(SignCardBillTypeEnum billType) {
        this.billType = billType;
    }

    public List<AdCheckVo> getAdCheckVoList() {
        return this.adCheckVoList;
    }

    public void setAdCheckVoList(List<AdCheckVo> adCheckVoList) {
        this.adCheckVoList = adCheckVoList;
    }

    public String getAppId() {
        return this.appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }
}
