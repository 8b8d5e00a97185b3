// Stand-in for the HR base platform (kd.hr.hbp), not available here: in-memory, minimal.
package kd.hr.hbp.common.util;

import java.util.Map;

/**
 * Null-safe map checks.
 */
public class HRMapUtils {

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }
}
