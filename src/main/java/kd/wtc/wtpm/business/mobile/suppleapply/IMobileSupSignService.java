package kd.wtc.wtpm.business.mobile.suppleapply;

import java.util.Date;
import java.util.List;
import java.util.Optional;

import kd.bos.dataentity.entity.DynamicObject;
import kd.wtc.wtbs.common.bill.SupplePolicy;
import kd.wtc.wtpm.vo.mobile.suppleapply.MultipleCountLimitVo;

/**
 * Services of the mobile supplementary-sign pages.
 */
public interface IMobileSupSignService {

    /**
     * The supplementary-sign plan of the file on the sign date.
     */
    Optional<DynamicObject> getPlan(long attFileBoId, Date signDate);

    /**
     * The reasons of the file's plan on the sign date.
     */
    Optional<List<DynamicObject>> getReasonByFile(long attFileBoId, Date signDate);

    /**
     * The content of the policy that the plan gives the reason.
     */
    Optional<String> getPolicyByReason(long attFileBoId, long reasonId, Date signDate);

    /**
     * The policy that the plan gives the reason, with its content.
     */
    Optional<SupplePolicy> getSupplePolicyByReason(long attFileBoId, long reasonId, Date signDate);

    /**
     * The count limit of the person's file on the sign date.
     */
    Optional<MultipleCountLimitVo> getCountLimit(long personId, long attFileBoId, DynamicObject reasonDy,
                                                 Date signDate);

    boolean hasGenerationApply();

    /**
     * Whether the access tag must be filled in.
     */
    boolean accessTagIsMustInput();
}
