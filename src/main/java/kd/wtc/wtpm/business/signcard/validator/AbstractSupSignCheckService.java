/*
 * Shared base for the checks that validate supplementary sign-card requests, each held as an
 * AdCheckVo in the AdCheckContext. A subclass first calls getRemainAdCheckVoList to collect the
 * items that still pass, along with the distinct attendance-file and person ids they use, and then
 * runs its own checks over that list. Failures go through setErrorMsg, which clears the item's
 * pass flag and fills its message either from an enum template chosen by bill type or from a raw
 * pattern.
 */
package kd.wtc.wtpm.business.signcard.validator;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.wtc.wtbs.common.util.WTCInteDateUtil;
import kd.wtc.wtbs.common.util.third.collect.Lists;
import kd.wtc.wtbs.common.util.third.collect.Sets;
import kd.wtc.wtpm.business.signcard.SignCardCommonService;
import kd.wtc.wtpm.enums.SignCardBillTypeEnum;
import kd.wtc.wtpm.enums.SupSignCheckErrorMsgEnum;
import kd.wtc.wtpm.vo.suppleapply.AdCheckContext;
import kd.wtc.wtpm.vo.suppleapply.AdCheckVo;

public abstract class AbstractSupSignCheckService implements ISupSignCheckService {
    protected static final Log LOG = LogFactory.getLog(AbstractSupSignCheckService.class);

    protected AdCheckContext ctx;
    /**
     * Filled only by getRemainAdCheckVoList; AttFileCheckService.init treats null here as not yet
     * collected.
     */
    protected List<AdCheckVo> remainAdCheckVoList;
    protected List<Long> attFileBoIdList;
    protected List<Long> attPersonIdList;

    protected AbstractSupSignCheckService(AdCheckContext adCheckContext) {
        this.ctx = adCheckContext;
    }

    public DynamicObject getDyDate(List<DynamicObject> dys, Date date, boolean isTimeHis) {
        return SignCardCommonService.getDyDate(dys, date, isTimeHis);
    }

    /**
     * The pass flag is cleared first, so the item fails even when the bill type matches none of
     * the branches below and no message is written.
     */
    public void setErrorMsg(AdCheckVo adCheckVo, SupSignCheckErrorMsgEnum msgEnum, Object... params) {
        adCheckVo.setCheckPass(false);
        if (this.ctx.getBillType() == SignCardBillTypeEnum.SELF_BILL
                || this.ctx.getBillType() == SignCardBillTypeEnum.OTHER_BILL) {
            adCheckVo.setErrorMsg(
                    String.format(Locale.ROOT, msgEnum.getSingleSupSign().get(), params));
        } else if (this.ctx.getBillType() == SignCardBillTypeEnum.SUPSIGN_BATCHBILL) {
            adCheckVo.setErrorMsg(
                    String.format(Locale.ROOT, msgEnum.getBatchSupSign().get(), params));
        } else if (this.ctx.getBillType() == SignCardBillTypeEnum.SIGNCARD_BILL) {
            adCheckVo.setErrorMsg(
                    String.format(Locale.ROOT, msgEnum.getSignCardApply().get(), params));
        }
        if (LOG.isDebugEnabled()) {
            LOG.debug("AbstractSupSignCheckService setErrorMsg result:{}",
                    adCheckVo.getErrorMsg());
        }
    }

    /**
     * Formats in two passes with the same params: MessageFormat fills {0}-style slots, then
     * String.format fills any %-style slots left. If the second pass throws, the MessageFormat
     * result is kept and a warning is logged.
     */
    protected void setErrorMsg(AdCheckVo adCheckVo, String format, Object... params) {
        adCheckVo.setCheckPass(false);
        String str = MessageFormat.format(format, params);
        try {
            str = String.format(Locale.ROOT, str, params);
        } catch (Exception e) {
            if (LOG.isWarnEnabled()) {
                LOG.warn("AbstractSupSignCheckService setErrorMsg error result:{}", str);
            }
        }

        adCheckVo.setErrorMsg(str);
        if (LOG.isDebugEnabled()) {
            LOG.debug("AbstractSupSignCheckService setErrorMsg result:{}",
                    adCheckVo.getErrorMsg());
        }
    }

    protected void getRemainAdCheckVoList() {
        this.remainAdCheckVoList = new ArrayList<>(10);
        // Sets drop duplicates, so items sharing a person or file add that id once; the lists
        // built from them follow hash order, not item order.
        Set<Long> attFileIdSet = Sets.newHashSetWithExpectedSize(10);
        Set<Long> attPersonIdSet = Sets.newHashSetWithExpectedSize(10);
        for (AdCheckVo adCheckVo : this.ctx.getAdCheckVoList()) {
            if (adCheckVo.isCheckPass() && busDiffCheck(adCheckVo)) {
                this.remainAdCheckVoList.add(adCheckVo);
                attFileIdSet.add(adCheckVo.getAttFileId());
                attPersonIdSet.add(adCheckVo.getPersonId());
            }
        }
        this.attPersonIdList = Lists.newArrayList(attPersonIdSet);
        this.attFileBoIdList = Lists.newArrayList(attFileIdSet);
    }

    /**
     * Hook for subclasses to exclude more items from the remaining list; the default keeps every
     * passing item.
     */
    protected boolean busDiffCheck(AdCheckVo adCheckVo) {
        return true;
    }

    public String date2Str(Date date) {
        // Null maps to an empty string, so message templates show a blank date.
        if (date == null) {
            return "";
        }
        return WTCInteDateUtil.formatDateBySysTzAndUserFmt(date);
    }
}
