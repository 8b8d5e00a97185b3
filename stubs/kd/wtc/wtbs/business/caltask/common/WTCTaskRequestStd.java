// Stand-in for the attendance base module (kd.wtc.wtbs), not available here.
package kd.wtc.wtbs.business.caltask.common;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * A distributed task request: the task, its period and the detail rows of its files.
 */
public class WTCTaskRequestStd {
    private Long taskId;
    private String version;
    private String category;
    private Long creatorId;
    private String source;
    private boolean trial;
    private Date startDate;
    private Date endDate;
    private String appId;
    private List<Map<String, Object>> detail;
    private Map<String, Object> params;

    public Long getTaskId() {
        return taskId;
    }

    public void setTaskId(Long taskId) {
        this.taskId = taskId;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setCreatorId(Long creatorId) {
        this.creatorId = creatorId;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setTrial(boolean trial) {
        this.trial = trial;
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public List<Map<String, Object>> getDetail() {
        return detail;
    }

    public void setDetail(List<Map<String, Object>> detail) {
        this.detail = detail;
    }

    public void setParams(Map<String, Object> params) {
        this.params = params;
    }
}
