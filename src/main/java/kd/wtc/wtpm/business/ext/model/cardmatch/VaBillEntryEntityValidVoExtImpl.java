/*
 * Adapts a bill-entry validity object to the SDK extension interface. Each getter passes straight
 * through to the wrapped object. The one list it exposes, the entry's valid-time list, is rebuilt
 * on every call with each element wrapped as a VaEntryValidTimeVoExtImpl. This way SDK callers
 * only ever see Ext types, and the wrapper keeps no state of its own beyond the wrapped reference.
 */
package kd.wtc.wtpm.business.ext.model.cardmatch;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import kd.sdk.wtc.wtabm.business.model.VaBillEntryEntityValidVoExt;
import kd.sdk.wtc.wtabm.business.model.VaEntryValidTimeVoExt;
import kd.wtc.wtbs.common.model.bill.va.VaBillEntryEntityValidVo;
import kd.wtc.wtbs.common.model.bill.va.VaEntryValidTimeVo;

public class VaBillEntryEntityValidVoExtImpl implements VaBillEntryEntityValidVoExt {

    /**
     * Every getter reads this object at call time, so later changes to it show through the
     * wrapper.
     */
    private final VaBillEntryEntityValidVo vaBillEntryEntityValidVo;

    public VaBillEntryEntityValidVoExtImpl(VaBillEntryEntityValidVo vaBillEntryEntityValidVo) {
        this.vaBillEntryEntityValidVo = vaBillEntryEntityValidVo;
    }

    @Override
    public String getSpecialVaType() {
        return vaBillEntryEntityValidVo.getSpecialVaType();
    }

    @Override
    public long getSpVaMethodId() {
        return vaBillEntryEntityValidVo.getSpVaMethodId();
    }

    @Override
    public long getVaTypeId() {
        return vaBillEntryEntityValidVo.getVaTypeId();
    }

    @Override
    public long getId() {
        return vaBillEntryEntityValidVo.getId();
    }

    @Override
    public int getRowIndex() {
        return vaBillEntryEntityValidVo.getRowIndex();
    }

    @Override
    public String getStartMethod() {
        return vaBillEntryEntityValidVo.getStartMethod();
    }

    @Override
    public long getAttFileBoid() {
        return vaBillEntryEntityValidVo.getAttFileBoid();
    }

    @Override
    public String getEndMethod() {
        return vaBillEntryEntityValidVo.getEndMethod();
    }

    @Override
    public Date getStartDate() {
        return vaBillEntryEntityValidVo.getStartDate();
    }

    @Override
    public Date getEndDate() {
        return vaBillEntryEntityValidVo.getEndDate();
    }

    @Override
    public Date getOwnDate() {
        return vaBillEntryEntityValidVo.getOwnDate();
    }

    @Override
    public String getBillNo() {
        return vaBillEntryEntityValidVo.getBillNo();
    }

    @Override
    public int getRowCount() {
        return vaBillEntryEntityValidVo.getRowCount();
    }

    @Override
    public List<VaEntryValidTimeVoExt> getVaEntryValidTimeVoList() {
        // A fresh list is built on each call, so adding to or removing from the result does not
        // touch the wrapped list. The wrapped list must not be null, since its size is read before
        // the loop. An empty source gives an empty result.
        List<VaEntryValidTimeVo> voList = vaBillEntryEntityValidVo.getVaEntryValidTimeVoList();
        List<VaEntryValidTimeVoExt> voExtList = new ArrayList<>(voList.size());
        for (VaEntryValidTimeVo vo : voList) {
            VaEntryValidTimeVoExt voExt = new VaEntryValidTimeVoExtImpl(vo);
            voExtList.add(voExt);
        }
        return voExtList;
    }
}
