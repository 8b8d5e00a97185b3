/*
 * Builds the distributed task form for card matching. genTaskForm reads the custom parameter map
 * and gathers the attendance files the current user may access. It then saves a match result row
 * as the task and fills the form with a task request and its sub-task dispatch list. getMatchData
 * runs first because its detail list decides whether any task is created. saveInitTask runs before
 * setDistributedTaskRequest because the request carries the saved row's id. When no authorized
 * file is found, the form gets a JSON error message and nothing is saved.
 */
package kd.wtc.wtpm.business.cardmatch;

import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.db.DB;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.bos.orm.util.CollectionUtils;
import kd.bos.servicehelper.MetadataServiceHelper;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.hr.hbp.common.util.HRStringUtils;
import kd.wtc.wtbs.business.auth.HRAuthUtil;
import kd.wtc.wtbs.business.caltask.common.WTCTaskRequestStd;
import kd.wtc.wtbs.business.formtask.TaskFormProcessorService;
import kd.wtc.wtbs.business.formtask.WTCTaskForm;
import kd.wtc.wtbs.business.task.base.WTCDistributeTaskHelper;
import kd.wtc.wtbs.business.task.common.WTCSource;
import kd.wtc.wtbs.business.task.dispatch.WTCTaskDispatchRequest;
import kd.wtc.wtbs.business.web.file.AttFileQueryServiceImpl;
import kd.wtc.wtbs.common.model.attfile.AttFileF7QueryParam;
import kd.wtc.wtbs.common.util.third.collect.Lists;
import kd.wtc.wtbs.common.util.third.collect.Maps;
import kd.wtc.wtbs.common.util.third.collect.Sets;
import kd.wtc.wtpm.common.vo.cardmatch.CardMatchReqVo;
import kd.wtc.wtpm.constants.sign.CardMatchConstants;
import kd.wtc.wtpm.constants.sign.CardMatchKDString;

/**
 * description:
 * 〈取卡匹配分布式任务分发实现服务〉
 */
public class MatchTaskDisPatchServiceImpl implements TaskFormProcessorService, CardMatchConstants {
    private static final Log logger = LogFactory.getLog(MatchTaskDisPatchServiceImpl.class);

    /**
     * Both hooks around genTaskForm are empty; all the work happens in genTaskForm.
     */
    @Override
    public void beforeGenTaskForm(Object customParams) {
    }

    /**
     * 分布式任务分发
     *
     * @param customParams 任务参数
     * @return WTCTaskForm 任务单
     */
    @Override
    public WTCTaskForm genTaskForm(Object customParams) {
        // 取卡匹配分布式任务分发
        WTCTaskForm taskForm = (WTCTaskForm) customParams;
        // The raw map supplies dates, file and org id sets, version and newTask to getMatchData,
        // and org and desc to saveInitTask.
        Map<String, Object> map = taskForm.getCustomParams();
        CardMatchReqVo reqVo = this.getMatchData(map);
        // An empty detail list means neither query found an attendance file the user may access,
        // so no result row is saved and no sub-tasks are set.
        if (CollectionUtils.isEmpty(reqVo.getDetail())) {
            // 无权限子任务-结束
            String msg = CardMatchKDString.notAuthAttFiles();
            // The error is a two-key JSON object: msgType is fixed to notAttFiles and msg holds
            // the localized text, so callers can tell this case apart.
            Map<String, String> errMsg = Maps.newHashMapWithExpectedSize(2);
            errMsg.put("msgType", "notAttFiles");
            errMsg.put("msg", msg);
            taskForm.setErrMsg(SerializationUtils.toJsonString(errMsg));
            return taskForm;
        }
        // 保存"任务"对象
        long taskId = this.saveInitTask(map, reqVo);

        // 构建分布式任务请求
        WTCTaskRequestStd wtcTaskRequestStd = this.setDistributedTaskRequest(taskId, reqVo);

        // 拆分任务
        List<WTCTaskDispatchRequest> subTaskDispatchRequestList = WTCDistributeTaskHelper.shardingSaveAndSlimReqStd(wtcTaskRequestStd);

        // The request and the sub-task list go back on the same form object that came in.
        taskForm.setTaskRequest(wtcTaskRequestStd);
        taskForm.setSubTaskDispatchRequestList(subTaskDispatchRequestList);
        return taskForm;
    }

    @Override
    public void afterGenTaskForm(Object customParams) {

    }

    /**
     * 初始化任务数据
     *
     * @param taskId 任务Id
     * @param reqVo 取卡匹配请求参数
     */
    private WTCTaskRequestStd setDistributedTaskRequest(long taskId, CardMatchReqVo reqVo) {
        // The category and app id tag the request, and the date range and version are copied from
        // the vo so the whole run shares one window.
        WTCTaskRequestStd request = new WTCTaskRequestStd();
        request.setTaskId(taskId);
        request.setVersion(reqVo.getVersion());
        request.setCategory("wtpm_match");
        // Runs are marked as started by the current user from the manual source, and never as
        // trials.
        request.setCreatorId(RequestContext.get().getCurrUserId());
        request.setSource(WTCSource.MANUAL.code);
        request.setTrial(false);
        request.setStartDate(reqVo.getStartDate());
        request.setEndDate(reqVo.getEndDate());
        request.setAppId("wtpm");

        // detail holds one map per authorized attendance file, ordered by boid, as built by
        // getMatchData.
        request.setDetail(reqVo.getDetail());
        Map<String, Object> paramMap = new HashMap<>(4);
        // The task number is the saved result row's id, e.g. row 900 gives number 900.
        paramMap.put("number", taskId);
        paramMap.put("name", ResManager.loadKDString("取卡匹配", "MatchTaskDisPatchServiceImpl_0", "wtc-wtpm-business", new Object[0]));
        request.setParams(paramMap);
        return request;
    }

    /**
     * 取数据
     *
     * @param data 取卡匹配任务参数
     * @return CardMatchReqVo 取卡匹配请求参数
     */
    private CardMatchReqVo getMatchData(Map<String, Object> data) {
        CardMatchReqVo reqVo = new CardMatchReqVo();
        // The creator comes from the request context and every filter from the map; a missing key
        // leaves that field null.
        reqVo.setCreateUserId(RequestContext.get().getCurrUserId());
        reqVo.setStartDate((Date) data.get("startdate"));
        reqVo.setEndDate((Date) data.get("enddate"));
        // These casts check only that each value is a Set; a value of another type raises
        // ClassCastException here.
        reqVo.setAttFileIds((Set<Long>) data.get("attFileBoIds"));
        reqVo.setOrgIds((Set<Long>) data.get("adminOrgSet"));
        reqVo.setExAttFileIds((Set<Long>) data.get("excludeAttFileBoIds"));
        reqVo.setVersion((String) data.get("version"));
        // When newTask is null or empty, both queries are limited to usable status 0 or -1; any
        // non-empty value drops that limit.
        String newTaskStr = (String) data.get("newTask");
        // 获取有权限的考勤档案
        long start = System.currentTimeMillis();
        List<DynamicObject> allAttFileDyList = Lists.newArrayListWithExpectedSize(16);
        // The boid query and the org query run independently and both append to one list, so the
        // same file can appear twice.
        if (!CollectionUtils.isEmpty(reqVo.getAttFileIds())) {
            // 考勤档案按照boid进行查询
            logger.info("取卡匹配,查询考勤档案(按boid)开始,size={}", reqVo.getAttFileIds().size());
            AttFileF7QueryParam queryParam = new AttFileF7QueryParam();
            queryParam.setStartDate(reqVo.getStartDate());
            queryParam.setEndDate(reqVo.getEndDate());
            queryParam.setqFilter(new QFilter("bsed", "<=", reqVo.getEndDate()).and("bsled", ">=", reqVo.getStartDate()));
            queryParam.setFormId("wtpm_matchtaskdetail");
            queryParam.setAppId("wtpm");
            queryParam.setPermField("attfile");
            queryParam.setProperties(HRAuthUtil.ATT_FILE_SHARD_TASK_PROPERTY);
            queryParam.setSetBoIds(reqVo.getAttFileIds());
            // Files listed under excludeAttFileBoIds are passed as the set to drop from this
            // query.
            queryParam.setBoDelSetIds(reqVo.getExAttFileIds());
            queryParam.setAttStatus(null);
            if (HRStringUtils.isEmpty(newTaskStr)) {
                queryParam.setUsableStatus(Sets.newHashSet("0", "-1"));
            }
            QFilter qFilter = new QFilter("attperson.id", "!=", 0L);
            queryParam.setqFilter(qFilter);
            List<DynamicObject> attFiles = AttFileQueryServiceImpl.getInstance().queryAttFilesByCustomAuth(queryParam);
            logger.info("取卡匹配,查询考勤档案(按boid)返回,size={}", attFiles.size());
            allAttFileDyList.addAll(attFiles);
        }
        if (!CollectionUtils.isEmpty(reqVo.getOrgIds())) {
            // 考勤档案按照挂靠行政组织进行查询
            AttFileF7QueryParam orgParam = new AttFileF7QueryParam();
            orgParam.setStartDate(reqVo.getStartDate());
            orgParam.setEndDate(reqVo.getEndDate());
            orgParam.setqFilter(new QFilter("bsed", "<=", reqVo.getEndDate()).and("bsled", ">=", reqVo.getStartDate()));
            orgParam.setFormId("wtpm_matchtaskdetail");
            orgParam.setAppId("wtpm");
            orgParam.setPermField("attfile");
            orgParam.setBoDelSetIds(reqVo.getExAttFileIds());
            orgParam.setProperties(HRAuthUtil.ATT_FILE_SHARD_TASK_PROPERTY);
            // 按考勤档案挂靠行政组织过滤
            orgParam.setAffiliateAdminOrgSetIds(reqVo.getOrgIds());
            orgParam.setAttStatus(null);
            if (HRStringUtils.isEmpty(newTaskStr)) {
                orgParam.setUsableStatus(Sets.newHashSet("0", "-1"));
            }
            QFilter qFilter = new QFilter("attperson.id", "!=", 0L);
            orgParam.setqFilter(qFilter);
            logger.info("取卡匹配,查询考勤档案(按挂靠行政组织)开始");
            List<DynamicObject> orgAttFiles = AttFileQueryServiceImpl.getInstance().queryAttFilesByCustomAuth(orgParam);
            logger.info("取卡匹配,查询考勤档案(按挂靠行政组织)返回,responseSize = {}", orgAttFiles.size());
            allAttFileDyList.addAll(orgAttFiles);
        }
        long end = System.currentTimeMillis();
        long cost = end - start;
        logger.info("取卡匹配,查询考勤档案,结束,耗时={}ms", cost);


        // With no rows from either query, the vo returns without detail being set, and genTaskForm
        // then checks detail for emptiness.
        if (CollectionUtils.isEmpty(allAttFileDyList)) {
            return reqVo;
        }
        List<DynamicObject> attFileDyList = Lists.newArrayListWithExpectedSize(allAttFileDyList.size());
        // 过滤出、每个boid的最后权限数据
        Map<Long, List<DynamicObject>> map = allAttFileDyList.stream().collect(Collectors.groupingBy(dy -> dy.getLong("boid")));
        for (Map.Entry<Long, List<DynamicObject>> entry : map.entrySet()) {
            reqVo.getAuthAttFileBoIds().add(entry.getKey());
            // Sorting by bsed ascending and taking the last row keeps the latest version, e.g.
            // rows effective from day 1 and day 10 leave the day-10 row; every row needs a bsed
            // for the sort to succeed.
            List<DynamicObject> list = entry.getValue();
            // 按生效日升序
            list.sort(Comparator.comparing(dy -> dy.getDate("bsed")));
            // 取生效日最晚的一条记录
            attFileDyList.add(list.get(list.size() - 1));
        }
        // 按照boid升序排序
        attFileDyList.sort(Comparator.comparing(dy -> dy.getLong("boid")));
        // Rows are sorted by boid first so the detail order is stable, and each kept row becomes
        // one map of auth fields.
        List<Map<String, Object>> detail = HRAuthUtil.getAuthFieldByAttFileDynBatch(attFileDyList);
        reqVo.setDetail(detail);
        return reqVo;
    }

    /**
     * 保存初始化的取卡匹配任务
     *
     * @param data 任务参数
     * @param reqVo 取卡匹配请求参数
     * @return long 任务id
     */
    private long saveInitTask(Map<String, Object> data, CardMatchReqVo reqVo) {
        HRBaseServiceHelper serviceHelper = new HRBaseServiceHelper("wtpm_matchresult");
        // The result row stands for the task itself, so its new global id is written to both id
        // and task.
        Long id = DB.genGlobalLongId();
        DynamicObject result = new DynamicObject(MetadataServiceHelper.getDataEntityType("wtpm_matchresult"));
        result.set("id", id);
        result.set("task", id);
        // org and desc come straight from the raw map, unlike the dates and version, which come
        // from the vo.
        result.set("org", data.get("org"));
        result.set("version", reqVo.getVersion());
        result.set("startdate", reqVo.getStartDate());
        result.set("enddate", reqVo.getEndDate());
        result.set("desc", data.get("desc"));
        result.set("creator", RequestContext.get().getCurrUserId());
        result.set("createtime", new Date());
        // The id is read back from the object saveOne returns and becomes the task id for the
        // request.
        DynamicObject resultDy = (DynamicObject) serviceHelper.saveOne(result);
        return resultDy.getLong("id");
    }
}
