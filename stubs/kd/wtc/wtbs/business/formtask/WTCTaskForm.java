// Stand-in for the attendance base module (kd.wtc.wtbs), not available here.
package kd.wtc.wtbs.business.formtask;

import java.util.List;
import java.util.Map;

import kd.wtc.wtbs.business.caltask.common.WTCTaskRequestStd;
import kd.wtc.wtbs.business.task.dispatch.WTCTaskDispatchRequest;

/**
 * The task form: the host's custom params in, and the error message or the task request and its
 * sub-task requests out.
 */
public class WTCTaskForm {
    private final Map<String, Object> customParams;
    private String errMsg;
    private WTCTaskRequestStd taskRequest;
    private List<WTCTaskDispatchRequest> subTaskDispatchRequestList;

    public WTCTaskForm(Map<String, Object> customParams) {
        this.customParams = customParams;
    }

    public Map<String, Object> getCustomParams() {
        return customParams;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public WTCTaskRequestStd getTaskRequest() {
        return taskRequest;
    }

    public void setTaskRequest(WTCTaskRequestStd taskRequest) {
        this.taskRequest = taskRequest;
    }

    public List<WTCTaskDispatchRequest> getSubTaskDispatchRequestList() {
        return subTaskDispatchRequestList;
    }

    public void setSubTaskDispatchRequestList(List<WTCTaskDispatchRequest> subTaskDispatchRequestList) {
        this.subTaskDispatchRequestList = subTaskDispatchRequestList;
    }
}
