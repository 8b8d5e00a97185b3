// Stand-in for the attendance base module (kd.wtc.wtbs), not available here.
package kd.wtc.wtbs.business.helper;

import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.wtc.wtbs.business.caltask.common.WTCCalSubTaskEntity;
import kd.wtc.wtbs.business.caltask.common.WTCCalTaskDetailEntity;

/**
 * Writes a sub-task's outcome back to the stored task rows of a task category.
 */
public class WTCTaskServiceHelper {

    /**
     * For each entity, updates the category + "taskdetail" rows with its subtaskid and
     * attfileboid: status (the state's code), realcalstartdate, realcalenddate and attpersonid.
     * An entity without a matching row changes nothing.
     */
    public static void batchUpdateTaskDetailInfoBySubTaskIdAndAttFileBoId(List<WTCCalTaskDetailEntity> details, String category) {
        HRBaseServiceHelper helper = new HRBaseServiceHelper(category + "taskdetail");
        for (WTCCalTaskDetailEntity detail : details) {
            DynamicObject[] rows = helper.loadDynamicObjectArray(new QFilter[]{new QFilter("subtaskid", "=", detail.getSubTaskId()),
                new QFilter("attfileboid", "=", detail.getAttFileBoId())});
            for (DynamicObject row : rows) {
                row.set("status", detail.getTaskDetailState().getCode());
                row.set("realcalstartdate", detail.getRealCalStartDate());
                row.set("realcalenddate", detail.getRealCalEndDate());
                row.set("attpersonid", detail.getAttPersonId());
            }
            helper.save(rows);
        }
    }

    /**
     * Stores the sub-task's state code (status), dates and counts in the category + "subtask" row
     * with its id (a new row with that id when none is stored). Null dates keep the stored ones.
     */
    public static void updateTaskSub(String category, WTCCalSubTaskEntity subTask) {
        HRBaseServiceHelper helper = new HRBaseServiceHelper(category + "subtask");
        DynamicObject[] rows = helper.loadDynamicObjectArray(new QFilter[]{new QFilter("id", "=", subTask.getId())});
        DynamicObject row = rows.length > 0 ? rows[0] : BusinessDataServiceHelper.newDynamicObject(category + "subtask");
        row.set("id", subTask.getId());
        row.set("taskid", subTask.getTaskId());
        row.set("status", subTask.getSubTaskStatus().getCode());
        if (subTask.getStartDate() != null) {
            row.set("startdate", subTask.getStartDate());
        }
        if (subTask.getEndDate() != null) {
            row.set("enddate", subTask.getEndDate());
        }
        if (subTask.getRefreshTime() != null) {
            row.set("refreshtime", subTask.getRefreshTime());
        }
        row.set("notrunattfile", subTask.getNotRunAttFile());
        row.set("failedattfile", subTask.getFailedAttFile());
        row.set("succeedattfile", subTask.getSucceedAttFile());
        row.set("runattfile", subTask.getRunAttFile());
        row.set("totalattfile", subTask.getTotalAttFile());
        row.set("totalattperson", subTask.getTotalAttPerson());
        row.set("notrunattperson", subTask.getNotRunAttPerson());
        row.set("failedattperson", subTask.getFailedAttPerson());
        row.set("succeedattperson", subTask.getSucceedAttPerson());
        row.set("runattperson", subTask.getRunAttPerson());
        helper.saveOne(row);
    }
}
