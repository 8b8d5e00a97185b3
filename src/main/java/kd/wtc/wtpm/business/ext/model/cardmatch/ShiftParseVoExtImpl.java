/*
 * Exposes a shift parse result to extensions by forwarding its five getters to the wrapped
 * ShiftParseVo: shift start, end, roster date, middle time and the off-no-plan flag.
 */
package kd.wtc.wtpm.business.ext.model.cardmatch;

import java.util.Date;

import kd.sdk.wtc.wtabm.business.model.ShiftParseVoExt;
import kd.wtc.wtbs.common.model.evaluation.ShiftParseVo;

/**
 * description: 班次解析结果内部实现扩展
 */
public class ShiftParseVoExtImpl implements ShiftParseVoExt {
    /**
     * Set once in the constructor; no getter changes or converts its values.
     */
    private final ShiftParseVo shiftParseVo;

    public ShiftParseVoExtImpl(ShiftParseVo shiftParseVo) {
        this.shiftParseVo = shiftParseVo;
    }

    @Override
    public Date getStartDateTime() {
        return this.shiftParseVo.getStartDateTime();
    }

    @Override
    public Date getEndDateTime() {
        return this.shiftParseVo.getEndDateTime();
    }

    @Override
    public Date getRosterDate() {
        return this.shiftParseVo.getRosterDate();
    }

    @Override
    public Date getShiftMiddleDateTime() {
        return this.shiftParseVo.getShiftMiddleDateTime();
    }

    @Override
    public boolean getOffNoPlan() {
        return this.shiftParseVo.getOffNoPlan();
    }
}
