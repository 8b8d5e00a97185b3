// Stand-in for the attendance base module (kd.wtc.wtbs), not available here.
package kd.wtc.wtbs.business.task.dispatch;

import java.util.List;
import java.util.Map;

/**
 * The request that runs one shard (sub-task) of a task: its ids and the detail rows of its files.
 */
public class WTCTaskDispatchRequest {
    private Long subTaskId;
    private Long taskId;
    private List<Map<String, Object>> detail;

    public Long getSubTaskId() {
        return subTaskId;
    }

    public void setSubTaskId(Long subTaskId) {
        this.subTaskId = subTaskId;
    }

    public Long getTaskId() {
        return taskId;
    }

    public void setTaskId(Long taskId) {
        this.taskId = taskId;
    }

    public List<Map<String, Object>> getDetail() {
        return detail;
    }

    public void setDetail(List<Map<String, Object>> detail) {
        this.detail = detail;
    }
}
