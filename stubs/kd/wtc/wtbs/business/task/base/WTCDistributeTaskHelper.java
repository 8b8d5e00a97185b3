// Stand-in for the attendance base module (kd.wtc.wtbs), not available here.
package kd.wtc.wtbs.business.task.base;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.db.DB;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.wtc.wtbs.business.caltask.common.WTCTaskRequestStd;
import kd.wtc.wtbs.business.task.common.WTCSubTaskStatus;
import kd.wtc.wtbs.business.task.common.WTCTaskDetailStatus;
import kd.wtc.wtbs.business.task.dispatch.WTCTaskDispatchRequest;

/**
 * Splits a distributed task into sub-tasks (shards) and stores them with their files.
 */
public class WTCDistributeTaskHelper {
    /**
     * Most files in one shard.
     */
    public static final int SHARD_SIZE = 100;

    /**
     * Splits the request detail, in order, into shards of at most SHARD_SIZE files. Per shard it
     * stores one row in category + "subtask" (taskid, status WAITING, startdate, enddate,
     * totalattfile) and, per file, one row in category + "taskdetail" (taskid, subtaskid,
     * attfileboid, attfileid, attpersonid, status "0" = not run). The request itself keeps its
     * detail. Returns one dispatch request per shard, holding the sub-task id, the task id and
     * the shard's detail rows.
     */
    public static List<WTCTaskDispatchRequest> shardingSaveAndSlimReqStd(WTCTaskRequestStd request) {
        String subTaskEntity = request.getCategory() + "subtask";
        String detailEntity = request.getCategory() + "taskdetail";
        List<Map<String, Object>> detail = request.getDetail();
        List<WTCTaskDispatchRequest> result = new ArrayList<>();
        for (int from = 0; from < detail.size(); from += SHARD_SIZE) {
            List<Map<String, Object>> shard = new ArrayList<>(detail.subList(from, Math.min(from + SHARD_SIZE, detail.size())));
            long subTaskId = DB.genGlobalLongId();
            DynamicObject subTask = BusinessDataServiceHelper.newDynamicObject(subTaskEntity);
            subTask.set("id", subTaskId);
            subTask.set("taskid", request.getTaskId());
            subTask.set("status", WTCSubTaskStatus.WAITING.getCode());
            subTask.set("startdate", request.getStartDate());
            subTask.set("enddate", request.getEndDate());
            subTask.set("totalattfile", shard.size());
            new HRBaseServiceHelper(subTaskEntity).saveOne(subTask);
            DynamicObject[] rows = new DynamicObject[shard.size()];
            for (int i = 0; i < rows.length; i++) {
                Map<String, Object> file = shard.get(i);
                DynamicObject row = BusinessDataServiceHelper.newDynamicObject(detailEntity);
                row.set("taskid", request.getTaskId());
                row.set("subtaskid", subTaskId);
                row.set("attfileboid", file.get("attFileBoId"));
                row.set("attfileid", file.get("attFileId"));
                row.set("attpersonid", file.get("attPersonId"));
                row.set("status", WTCTaskDetailStatus.NOT_ACCOUNT.getCode());
                rows[i] = row;
            }
            new HRBaseServiceHelper(detailEntity).save(rows);
            WTCTaskDispatchRequest dispatch = new WTCTaskDispatchRequest();
            dispatch.setSubTaskId(subTaskId);
            dispatch.setTaskId(request.getTaskId());
            dispatch.setDetail(shard);
            result.add(dispatch);
        }
        return result;
    }
}
