package kd.wtc.wtpm.common.vo.cardmatch;

import java.util.Set;

/**
 * All files and persons of a sub-task, counted when its outcome is written back.
 */
public class TaskSummaryVo {

    private Set<Long> attFileBoIds;
    private Set<Long> attPersonIds;

    public Set<Long> getAttFileBoIds() {
        return this.attFileBoIds;
    }

    public void setAttFileBoIds(Set<Long> attFileBoIds) {
        this.attFileBoIds = attFileBoIds;
    }

    public Set<Long> getAttPersonIds() {
        return this.attPersonIds;
    }

    public void setAttPersonIds(Set<Long> attPersonIds) {
        this.attPersonIds = attPersonIds;
    }
}
