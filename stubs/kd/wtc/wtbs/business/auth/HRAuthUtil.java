// Stand-in for the attendance base module (kd.wtc.wtbs), not available here.
package kd.wtc.wtbs.business.auth;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;

/**
 * Attendance file fields that task sharding needs.
 */
public class HRAuthUtil {
    /**
     * The properties a sharded task reads from a file version.
     */
    public static final String ATT_FILE_SHARD_TASK_PROPERTY = "id,boid,attperson,org";

    /**
     * One map per file version, in the given order, with the keys "attFileId" (version id),
     * "attFileBoId" (boid), "attPersonId" and "org" (Long values).
     */
    public static List<Map<String, Object>> getAuthFieldByAttFileDynBatch(List<DynamicObject> attFiles) {
        List<Map<String, Object>> result = new ArrayList<>(attFiles.size());
        for (DynamicObject attFile : attFiles) {
            Map<String, Object> row = new LinkedHashMap<>(8);
            row.put("attFileId", attFile.getLong("id"));
            row.put("attFileBoId", attFile.getLong("boid"));
            row.put("attPersonId", attFile.getLong("attperson.id"));
            row.put("org", attFile.getLong("org.id"));
            result.add(row);
        }
        return result;
    }
}
