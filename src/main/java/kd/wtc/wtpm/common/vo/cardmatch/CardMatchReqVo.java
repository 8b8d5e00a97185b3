package kd.wtc.wtpm.common.vo.cardmatch;

import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Request of a card-matching task, read from the task's custom params. authAttFileBoIds
 * collects the boids of the files the current user may see, and detail holds one map per file.
 */
public class CardMatchReqVo {

    private Long createUserId;
    private Date startDate;
    private Date endDate;
    /**
     * Boids of the files asked for.
     */
    private Set<Long> attFileIds;
    /**
     * Affiliate admin orgs whose files are asked for.
     */
    private Set<Long> orgIds;
    /**
     * Boids of the files left out.
     */
    private Set<Long> exAttFileIds;
    private String version;
    private List<Map<String, Object>> detail;
    private Set<Long> authAttFileBoIds = new HashSet<>(16);

    public void setCreateUserId(Long createUserId) {
        this.createUserId = createUserId;
    }

    public Date getStartDate() {
        return this.startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public Date getEndDate() {
        return this.endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public Set<Long> getAttFileIds() {
        return this.attFileIds;
    }

    public void setAttFileIds(Set<Long> attFileIds) {
        this.attFileIds = attFileIds;
    }

    public Set<Long> getOrgIds() {
        return this.orgIds;
    }

    public void setOrgIds(Set<Long> orgIds) {
        this.orgIds = orgIds;
    }

    public Set<Long> getExAttFileIds() {
        return this.exAttFileIds;
    }

    public void setExAttFileIds(Set<Long> exAttFileIds) {
        this.exAttFileIds = exAttFileIds;
    }

    public String getVersion() {
        return this.version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public List<Map<String, Object>> getDetail() {
        return this.detail;
    }

    public void setDetail(List<Map<String, Object>> detail) {
        this.detail = detail;
    }

    public Set<Long> getAuthAttFileBoIds() {
        return this.authAttFileBoIds;
    }
}
