/*
 * Checks that each remaining sign-card item has an attendance-file version covering its shift
 * belong date, that the user may access that version, and that the file is not marked discarded.
 * init collects the passing items, then loads every version of their files twice: once without a
 * permission filter and once with the bill type's permission filter, both grouped by file boid.
 * check runs checkAttFile first, which picks the version and stores its id on the item. Only then
 * does checkPermission test that stored id against the permitted versions, so the order matters.
 * Any failure clears checkResult, which check returns.
 */
package kd.wtc.wtpm.business.signcard.validator;

import java.text.MessageFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.exception.ORMDesignException;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.util.CollectionUtils;
import kd.wtc.wtbs.business.bill.BillCommonService;
import kd.wtc.wtbs.business.web.billservice.attfile.BillAttFileService;
import kd.wtc.wtbs.business.web.file.AttFileQueryServiceImpl;
import kd.wtc.wtbs.business.web.file.IAttFileQueryService;
import kd.wtc.wtbs.common.enums.file.AttStatusEnum;
import kd.wtc.wtbs.common.model.attfile.AttFileF7QueryParam;
import kd.wtc.wtbs.common.util.Tuples;
import kd.wtc.wtbs.common.util.WTCCollections;
import kd.wtc.wtbs.common.util.WTCDateUtils;
import kd.wtc.wtbs.common.util.third.collect.Lists;
import kd.wtc.wtbs.common.util.third.collect.Sets;
import kd.wtc.wtpm.business.signcard.SignCardCommonService;
import kd.wtc.wtpm.constants.suppleapply.SupSignKDString;
import kd.wtc.wtpm.enums.SignCardBillTypeEnum;
import kd.wtc.wtpm.enums.SupSignCheckErrorMsgEnum;
import kd.wtc.wtpm.vo.suppleapply.AdCheckContext;
import kd.wtc.wtpm.vo.suppleapply.AdCheckVo;

public class AttFileCheckService extends AbstractSupSignCheckService {

    public AttFileCheckService(AdCheckContext ctx) {
        super(ctx);
    }

    public AttFileCheckService(AdCheckContext ctx, boolean checkPerm) {
        super(ctx);
        // Field initializers run before this body, so this assignment overrides the default true.
        this.checkPerm = checkPerm;
    }

    /**
     * 默认需要校验权限
     */
    private boolean checkPerm = true;
    protected static final Log LOG = LogFactory.getLog(AttFileCheckService.class);
    /**
     * Every queried version of each file in attFileBoIdList, keyed by boid; checkAttFile picks an
     * item's version from here.
     */
    private Map<Long, List<DynamicObject>> attFileVListMap = new HashMap<>(0);
    /**
     * Only id and boid of the versions the current user may access for this bill type, keyed by
     * boid.
     */
    private Map<Long, List<DynamicObject>> attFileVAuthListMap = new HashMap<>(0);

    /**
     * Starts true and is only ever set to false, so one failed item makes check return false.
     */
    private boolean checkResult = true;
    /**
     * Only file versions with one of these two usable-status codes are queried.
     */
    private static final Set<String> USABLESTATUS = Sets.newHashSet("0", "-1");

    @Override
    public void init() {
        // A non-null list means init already ran, so repeated calls skip both queries.
        if (this.remainAdCheckVoList != null) {
            return;
        }
        getRemainAdCheckVoList();
        List<DynamicObject> attFileList = queryAttFiles(false, null);
        this.attFileVListMap = attFileList.stream().collect(
                Collectors.groupingBy(item -> item.getLong("boid")));
        List<DynamicObject> attFileAuthList = queryAttFiles(true, "id,boid");
        this.attFileVAuthListMap = attFileAuthList.stream().collect(
                Collectors.groupingBy(item -> item.getLong("boid")));
    }

    @Override
    public boolean check() {
        if (CollectionUtils.isEmpty(remainAdCheckVoList)) {
            return true;
        }
        for (AdCheckVo adCheckVo : this.remainAdCheckVoList) {
            if (adCheckVo.isCheckPass()) {
                checkAttFile(adCheckVo);
            }
        }
        // Runs only when both the bill type and the constructor flag ask for it.
        if (this.ctx.getBillType().isCheckPerm() && checkPerm) {
            checkPermission();
        }
        // The usable-status check applies to every bill type except the two single-bill types.
        if (this.ctx.getBillType() != SignCardBillTypeEnum.OTHER_BILL
                && this.ctx.getBillType() != SignCardBillTypeEnum.SELF_BILL) {
            checkAttFileUsableStatus();
        }
        return this.checkResult;
    }

    private void checkPermission() {
        if (CollectionUtils.isEmpty(this.attFileBoIdList)) {
            return;
        }
        for (AdCheckVo adCheckVo : this.remainAdCheckVoList) {
            if (!adCheckVo.isCheckPass()) {
                continue;
            }
            Long attFileId = adCheckVo.getAttFileId();
            // A boid with no permitted versions yields an empty id set, so the item fails below.
            List<DynamicObject> attFileVList = this.attFileVAuthListMap.get(attFileId);
            if (attFileVList == null) {
                attFileVList = new ArrayList<>(0);
            }

            Set<Long> hasAuthIdSet = attFileVList.stream().map(item -> item.getLong("id"))
                    .collect(Collectors.toSet());

            // attFileVid was set by checkAttFile, so an item whose chosen version is not in the
            // permitted set fails. For other bill types only the flag is cleared, and no message
            // is written here.
            if (!hasAuthIdSet.contains(adCheckVo.getAttFileVid())) {
                if (this.ctx.getBillType() == SignCardBillTypeEnum.OTHER_BILL) {
                    setErrorMsg(adCheckVo, SupSignKDString.outPerm(), adCheckVo.getPersonName(),
                            date2Str(adCheckVo.getSignDate()));
                } else if (this.ctx.getBillType() == SignCardBillTypeEnum.SELF_BILL) {
                    setErrorMsg(adCheckVo, SupSignKDString.outPermSelf(),
                            date2Str(adCheckVo.getSignDate()));
                } else {
                    adCheckVo.setCheckPass(false);
                }
                // Tag 1 marks a permission failure; the other failure paths set 2, 3 or 5.
                adCheckVo.setNotRunType(1);
                checkResult = false;
            }
        }
    }

    private void checkAttFile(AdCheckVo adCheckVo) {
        // With no file ids collected there is nothing to match, and the item is left untouched.
        if (!CollectionUtils.isEmpty(this.attFileBoIdList)) {
            List<DynamicObject> attFileVList =
                    this.attFileVListMap.get(adCheckVo.getAttFileId());
            // No version exists for this boid at all. Unlike the date-range miss below, this
            // branch does not set notRunType.
            if (CollectionUtils.isEmpty(attFileVList)) {
                LOG.info(
                        "AttFileCheckService.checkAttFile shiftBelongDate is not in attFile effDate.");
                setAttFileCheckErrorMsg(adCheckVo);
                this.checkResult = false;
                return;
            }
            // Start and end are both the shift belong date, so only versions covering that single
            // day are kept.
            List<DynamicObject> filterAttFileList = SignCardCommonService.filterAttFileByDateRange(
                    attFileVList, adCheckVo.getShiftBelongDate(), adCheckVo.getShiftBelongDate());
            if (!CollectionUtils.isEmpty(filterAttFileList)) {
                // 根据班次归属日期匹配到的考勤档案,如果有多个则取第一个
                DynamicObject attFileVDy = filterAttFileList.get(0);

                // 考勤档案状态校验 如果停止考勤则不存在
                checkAttFileStatus(attFileVDy, adCheckVo);

                // A stopped file has already been failed by checkAttFileStatus, so no version is
                // stored on the item.
                if (!adCheckVo.isCheckPass()) {
                    return;
                }
                // 填充 考勤档案版本
                adCheckVo.setAttFileVid(attFileVDy.getLong("id"));
                adCheckVo.setAttFileVersion(attFileVDy);
                // 校验是否在工作经历变更期间
                Date shiftBelongDate = adCheckVo.getShiftBelongDate();
                LocalDate localDate = WTCDateUtils.toLocalDate(shiftBelongDate);
                List<Tuples.Tuple2<LocalDate, LocalDate>> missWorkExpRanges = BillAttFileService
                        .getInstance().missWorkExperience(localDate, localDate,
                                Lists.newArrayList(attFileVDy));
                // A non-empty result means the day falls in a period without work experience.
                // Single bills fail and list those ranges. Batch and sign-card bills only get the
                // message, keep passing and leave checkResult unchanged.
                if (WTCCollections.isNotEmpty(missWorkExpRanges)) {
                    if (this.ctx.getBillType() == SignCardBillTypeEnum.OTHER_BILL
                            || this.ctx.getBillType() == SignCardBillTypeEnum.SELF_BILL) {
                        adCheckVo.setErrorMsg(MessageFormat.format(
                                SupSignKDString.workExpChangeSingle(),
                                BillCommonService.getInstance().handleTimePariInfo(missWorkExpRanges)));
                        adCheckVo.setCheckPass(false);
                        checkResult = false;
                    } else {
                        adCheckVo.setErrorMsg(SupSignKDString.workExpChange());
                    }
                }

            } else {
                setAttFileCheckErrorMsg(adCheckVo);
                adCheckVo.setNotRunType(3);
                checkResult = false;
            }
        }
    }

    private void setAttFileCheckErrorMsg(AdCheckVo adCheckVo) {
        Date startDate = null;
        Date endDate = null;
        // The message shows the file's startdate–enddate range. When enddate is after bsed, it
        // shows the bsed–bsled range instead.
        DynamicObject attFile = adCheckVo.getAttFile();
        if (attFile != null) {
            try {
                startDate = attFile.getDate("startdate");
                endDate = attFile.getDate("enddate");
                Date bSed = attFile.getDate("bsed");
                Date bSled = attFile.getDate("bsled");
                if (endDate.compareTo(bSed) > 0) {
                    startDate = bSed;
                    endDate = bSled;
                }
            } catch (ORMDesignException e) {
                LOG.warn("setAttFileCheckErrorMsg warn:{}", e.getMessage());
            }
        }

        setErrorMsg(adCheckVo, SupSignCheckErrorMsgEnum.AttFileEffCheck,
                date2Str(adCheckVo.getSignDate()), date2Str(startDate), date2Str(endDate));
    }

    private void checkAttFileStatus(DynamicObject attFileVDy, AdCheckVo adCheckVo) {
        // The containsProperty test avoids reading a field the version was not loaded with. Only
        // the stop status fails the item, tagged 2.
        if (attFileVDy.containsProperty("atttag.attendstatus")
                && AttStatusEnum.ATT_STOP.getCode().equals(attFileVDy.getString("atttag.attendstatus"))) {
            setErrorMsg(adCheckVo, SupSignCheckErrorMsgEnum.AttFileStatusCheck,
                    date2Str(adCheckVo.getSignDate()));
            checkResult = false;
            adCheckVo.setNotRunType(2);
        }
    }

    /**
     * 考勤档案可用状态校验
     */
    private void checkAttFileUsableStatus() {
        if (CollectionUtils.isEmpty(this.attFileBoIdList)) {
            return;
        }
        for (AdCheckVo adCheckVo : this.remainAdCheckVoList) {
            if (!adCheckVo.isCheckPass()) {
                continue;
            }
            // Reads the file object held on the item, not the version chosen in checkAttFile;
            // items lacking the property are skipped.
            DynamicObject attFile = adCheckVo.getAttFile();
            if (attFile == null || !attFile.containsProperty("usablestatus")) {
                continue;
            }
            String usableStatus = attFile.getString("usablestatus");
            if ("-1".equals(usableStatus)) {
                setErrorMsg(adCheckVo, SupSignKDString.attFileDiscard());
                adCheckVo.setNotRunType(5);
                checkResult = false;
            }

        }
    }

    /**
     * @param authCheck true:有权限的 考勤档案版本list
     * false:全部的人员考勤档案版本 list
     */
    private List<DynamicObject> queryAttFiles(boolean authCheck, String queryProp) {

        AttFileF7QueryParam attFileQueryParam = new AttFileF7QueryParam();
        // No date or attendance-status bounds are given, so the query is limited only by boid,
        // properties and the usable-status codes.
        attFileQueryParam.setStartDate(null);
        attFileQueryParam.setEndDate(null);
        // The generic auth flag stays off in both modes. When authCheck is true, the bill type's
        // permission entity and field, the app id and the org check are passed instead.
        attFileQueryParam.setAuthCheck(Boolean.FALSE);
        attFileQueryParam.setSetBoIds(Sets.newHashSet(attFileBoIdList));
        attFileQueryParam.setAttStatus(null);
        attFileQueryParam.setProperties(queryProp);
        if (authCheck) {
            attFileQueryParam.setFormId(this.ctx.getBillType().getPermEntityId());
            attFileQueryParam.setPermField(this.ctx.getBillType().getPermPropKey());
            attFileQueryParam.setAppId(this.ctx.getAppId());
            attFileQueryParam.setOrgAuthCheck(true);
        }
        attFileQueryParam.setUsableStatus(USABLESTATUS);

        IAttFileQueryService attFileQueryService = AttFileQueryServiceImpl.getInstance();
        return attFileQueryService.queryAttFilesByCustomAuth(attFileQueryParam);
    }

}
