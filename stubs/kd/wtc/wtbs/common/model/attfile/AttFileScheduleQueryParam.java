// Stand-in for the attendance base module (kd.wtc.wtbs), not available here.
package kd.wtc.wtbs.common.model.attfile;

import java.util.Set;

/**
 * Query for the schedule rows of a set of file boids.
 */
public class AttFileScheduleQueryParam {
    private Set<Long> fileBoIdSet;

    public Set<Long> getFileBoIdSet() {
        return fileBoIdSet;
    }

    public void setFileBoIdSet(Set<Long> fileBoIdSet) {
        this.fileBoIdSet = fileBoIdSet;
    }
}
