/*
 * Backs the mobile supplementary sign-card screens by delegating each lookup to SupSignService's
 * static methods, covering plan, sign reasons, policy and count limits. Policy lookups take two
 * steps, going from reason to policy id and then from policy id to policy content. The count-limit
 * path builds one AdCheckVo, passes it to the count-limit query, and then reads the quota pool
 * from that same object, so it relies on the query having filled it. The only field is a static
 * logger.
 */
package kd.wtc.wtpm.business.mobile.suppleapply;

import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Optional;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.util.CollectionUtils;
import kd.wtc.wtbs.common.bill.SupplePolicy;
import kd.wtc.wtbs.common.model.bill.BillSystemParam;
import kd.wtc.wtbs.common.util.SystemParamQueryUtil;
import kd.wtc.wtbs.common.util.third.collect.Lists;
import kd.wtc.wtpm.business.signcard.supplyapply.service.SupSignService;
import kd.wtc.wtpm.vo.mobile.suppleapply.MultipleCountLimitVo;
import kd.wtc.wtpm.vo.suppleapply.AdCheckVo;

public class MobileSupSignServiceImpl implements IMobileSupSignService {

    private static final Log LOG = LogFactory.getLog(MobileSupSignServiceImpl.class);

    @Override
    public Optional<DynamicObject> getPlan(long attFileBoId, Date signDate) {
        LOG.info("MobileSupSignServiceImpl.getPlan.attFileBoId={},signDate={}", attFileBoId, signDate);
        return SupSignService.getPlan(attFileBoId, signDate);
    }

    @Override
    public Optional<List<DynamicObject>> getReasonByFile(long attFileBoId, Date signDate) {
        LOG.info("MobileSupSignServiceImpl.getReasonByFile.attFileBoId={},signDate={}", attFileBoId, signDate);
        return SupSignService.getSupSignReason(attFileBoId, signDate);
    }

    @Override
    public Optional<String> getPolicyByReason(long attFileBoId, long reasonId, Date signDate) {
        Optional<Long> policyOptional = SupSignService.getPolicyByReason(attFileBoId, reasonId, signDate);
        // An absent policy id and absent policy content both end as an empty result, because
        // flatMap skips the content lookup when no id is found.
        return policyOptional.flatMap(policyId -> SupSignService
                .getPolicyContent(Collections.singletonList(policyId)));
    }


    @Override
    public Optional<SupplePolicy> getSupplePolicyByReason(long attFileBoId, long reasonId, Date signDate) {
        Optional<Long> policyOptional = SupSignService.getPolicyByReason(attFileBoId, reasonId, signDate);
        if (policyOptional.isPresent()) {
            Optional<String> policyContent = SupSignService
                    .getPolicyContent(Collections.singletonList(policyOptional.get()));
            SupplePolicy supplePolicy = new SupplePolicy();
            supplePolicy.setPolicyId(policyOptional.get());
            // If the id is found but it has no content, an empty string is used. The policy id is
            // still returned in that case, unlike getPolicyByReason, which returns empty.
            supplePolicy.setPolicyContent(policyContent.isPresent() ? policyContent.get() : "");
            return Optional.of(supplePolicy);
        } else {
            return Optional.empty();
        }
    }

    @Override
    public Optional<MultipleCountLimitVo> getCountLimit(long personId, long attFileBoId, DynamicObject reasonDy, Date signDate) {
        LOG.info("MobileSupSignServiceImpl.getCountLimit.personId={},attFileBoId={},signDate={}", personId, attFileBoId, signDate);
        AdCheckVo adCheckVo = new AdCheckVo();
        adCheckVo.setId(0L);
        adCheckVo.setPersonId(personId);
        adCheckVo.setAttFileId(attFileBoId);
        adCheckVo.setSignDate(signDate);
        adCheckVo.setShiftBelongDate(signDate);
        adCheckVo.setReason(reasonDy);
        // The service is handed a one-element list, so at most one description is expected back
        // and only the first is used.
        List<String> multipleCountLimitList = SupSignService.getMultipleCountLimitList(Lists.newArrayList(adCheckVo));
        if (!CollectionUtils.isEmpty(multipleCountLimitList)) {
            MultipleCountLimitVo multipleCountLimitVo = new MultipleCountLimitVo();
            multipleCountLimitVo.setCountLimitDesc(multipleCountLimitList.get(0));
            // The quota pool is read from the same AdCheckVo passed to the service, since this
            // method never sets it itself.
            DynamicObject supQuotaPool = adCheckVo.getSupQuotaPool();
            int normalUsable = supQuotaPool.getInt("normalusable");
            int normalRemain = supQuotaPool.getInt("normalremain");
            int aboveUsable = supQuotaPool.getInt("aboveusable");
            int aboveRemain = supQuotaPool.getInt("aboveremain");
            boolean isAllowAbove = "1".equals(supQuotaPool.getString("allowabove"));
            // When above-quota use is allowed and its usable count is zero or less, both limit and
            // remain are reported as Integer.MAX_VALUE. Otherwise the normal and above counts are
            // added, so normal 3 plus above 2 gives a limit of 5, and remain 1 plus 2 gives 3.
            if (isAllowAbove && aboveUsable <= 0) {
                multipleCountLimitVo.setLimitCount(Integer.MAX_VALUE);
                multipleCountLimitVo.setRemainCount(Integer.MAX_VALUE);
            } else {
                multipleCountLimitVo.setLimitCount(normalUsable + aboveUsable);
                multipleCountLimitVo.setRemainCount(normalRemain + aboveRemain);
            }
            return Optional.of(multipleCountLimitVo);
        } else {
            return Optional.empty();
        }
    }

    @Override
    public boolean hasGenerationApply() {
        SystemParamQueryUtil.getBillSystemParam();
        return true;
    }

    @Override
    public boolean accessTagIsMustInput() {
        // The result follows the bill system parameter's access-tag flag at call time.
        BillSystemParam billSystemParam = SystemParamQueryUtil.getBillSystemParam();
        return billSystemParam.isAccessTag();
    }

}
