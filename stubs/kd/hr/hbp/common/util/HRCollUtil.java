// Stand-in for the HR base platform (kd.hr.hbp), not available here: in-memory, minimal.
package kd.hr.hbp.common.util;

import java.util.Collection;

/**
 * Null-safe collection checks.
 */
public class HRCollUtil {

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isNotEmpty(Collection<?> collection) {
        return !isEmpty(collection);
    }
}
