/*
 * Carries one file's identity within a match sub-task, the date range it covers and the status its
 * match ends with. Every field starts null and is filled only through its setter, with no defaults
 * or checks.
 */
package kd.wtc.wtpm.common.vo.cardmatch;

import java.util.Date;

import kd.wtc.wtpm.enums.MatchStatusEnum;

/**
 * One file's detail row of a match sub-task, with the outcome of its match.
 */
public class MatchDetailVo {

    private Long taskId;
    private Long subTaskId;
    private Long attPersonId;
    /**
     * The file id and its boid are both kept. ExLogVo's attFileId holds a boid, so a log built
     * from this row takes attFileBoId, not this value.
     */
    private Long attFileId;
    private Long attFileBoId;
    private Date startDate;
    private Date endDate;
    /**
     * Stays null until a status is set, so a reader must handle a row whose match has not reported
     * a status yet.
     */
    private MatchStatusEnum matchStatusEnum;

    public Long getTaskId() {
        return this.taskId;
    }

    public void setTaskId(Long taskId) {
        this.taskId = taskId;
    }

    public Long getSubTaskId() {
        return this.subTaskId;
    }

    public void setSubTaskId(Long subTaskId) {
        this.subTaskId = subTaskId;
    }

    public Long getAttPersonId() {
        return this.attPersonId;
    }

    public void setAttPersonId(Long attPersonId) {
        this.attPersonId = attPersonId;
    }

    public Long getAttFileId() {
        return this.attFileId;
    }

    public void setAttFileId(Long attFileId) {
        this.attFileId = attFileId;
    }

    public Long getAttFileBoId() {
        return this.attFileBoId;
    }

    public void setAttFileBoId(Long attFileBoId) {
        this.attFileBoId = attFileBoId;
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

    public MatchStatusEnum getMatchStatusEnum() {
        return this.matchStatusEnum;
    }

    public void setMatchStatusEnum(MatchStatusEnum matchStatusEnum) {
        this.matchStatusEnum = matchStatusEnum;
    }
}
