/*
 * Adapts one valid-time slice of a bill entry to the SDK extension interface. The start and end
 * times and the off-non-plan flag come straight from the wrapped object, while the shift parse
 * result is exposed through a ShiftParseVoExtImpl wrapper.
 */
package kd.wtc.wtpm.business.ext.model.cardmatch;

import java.util.Date;

import kd.sdk.wtc.wtabm.business.model.ShiftParseVoExt;
import kd.sdk.wtc.wtabm.business.model.VaEntryValidTimeVoExt;
import kd.wtc.wtbs.common.model.bill.va.VaEntryValidTimeVo;
import kd.wtc.wtbs.common.model.evaluation.ShiftParseVo;

public class VaEntryValidTimeVoExtImpl implements VaEntryValidTimeVoExt {

    /**
     * The getters hold no cache and read this object on every call.
     */
    private final VaEntryValidTimeVo vaEntryValidTimeVo;

    public VaEntryValidTimeVoExtImpl(VaEntryValidTimeVo vaEntryValidTimeVo) {
        this.vaEntryValidTimeVo = vaEntryValidTimeVo;
    }

    @Override
    public Date getStartDateTime() {
        return vaEntryValidTimeVo.getStartDateTime();
    }

    @Override
    public Date getEndDateTime() {
        return vaEntryValidTimeVo.getEndDateTime();
    }

    @Override
    public boolean getOffNonPlan() {
        return vaEntryValidTimeVo.getOffNonPlan();
    }

    @Override
    public ShiftParseVoExt getShiftParseVo() {
        // A new wrapper is created on every call. An absent ShiftParseVo gives null.
        ShiftParseVo vo = vaEntryValidTimeVo.getShiftParseVo();
        return null == vo ? null : new ShiftParseVoExtImpl(vo);
    }
}
