/*
 * Adapts a bill header with timing data to the SDK extension interface. Scalar getters delegate
 * directly to the wrapped object. The entry list is converted on each call into
 * VaBillEntryEntityValidVoExtImpl wrappers, and each of those wraps its own valid-time list on
 * demand. Together they form a tree of adapters that hides every underlying type from callers.
 */
package kd.wtc.wtpm.business.ext.model.cardmatch;

import java.util.ArrayList;
import java.util.List;

import kd.sdk.wtc.wtabm.business.model.VaBillEntryEntityValidVoExt;
import kd.sdk.wtc.wtabm.business.model.VaBillWithTimeVoExt;
import kd.wtc.wtbs.common.model.bill.va.VaBillEntryEntityValidVo;
import kd.wtc.wtbs.common.model.bill.va.VaBillWithTimeVo;

public class VaBillWithTimeVoExtImpl implements VaBillWithTimeVoExt {

    private final VaBillWithTimeVo vaBillWithTimeVo;

    public VaBillWithTimeVoExtImpl(VaBillWithTimeVo vaBillWithTimeVo) {
        this.vaBillWithTimeVo = vaBillWithTimeVo;
    }

    @Override
    public long getId() {
        return vaBillWithTimeVo.getId();
    }

    @Override
    public String getBillNo() {
        return vaBillWithTimeVo.getBillNo();
    }

    @Override
    public long getAttPersonId() {
        return vaBillWithTimeVo.getAttPersonId();
    }

    @Override
    public long getAttFileBoId() {
        return vaBillWithTimeVo.getAttFileBoId();
    }

    @Override
    public long getAttFileVid() {
        return vaBillWithTimeVo.getAttFileVid();
    }

    @Override
    public long getParentId() {
        return vaBillWithTimeVo.getParentId();
    }

    @Override
    public List<VaBillEntryEntityValidVoExt> getEntryEntities() {
        // Each call returns a new list of new wrappers. The wrapped entry list must be non-null
        // because its size is read first, and an empty source yields an empty list.
        List<VaBillEntryEntityValidVo> voList = vaBillWithTimeVo.getEntryEntities();
        List<VaBillEntryEntityValidVoExt> voExtList = new ArrayList<>(voList.size());
        for (VaBillEntryEntityValidVo vo : voList) {
            VaBillEntryEntityValidVoExt voExt = new VaBillEntryEntityValidVoExtImpl(vo);
            voExtList.add(voExt);
        }
        return voExtList;
    }
}
