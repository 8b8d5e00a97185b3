// Stand-in for the business platform (kd.bos), not available here: in-memory, minimal.
package kd.bos.servicehelper.coderule;

import java.util.HashMap;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;

/**
 * Numbering rules. The stand-in keeps one sequence per entity and gives its next value as six
 * digits: "000001", "000002", ...
 */
public class CodeRuleServiceHelper {

    private static final Map<String, Integer> SEQUENCES = new HashMap<>();

    public static synchronized String getNumber(String entity, DynamicObject data, String orgId) {
        Integer next = SEQUENCES.getOrDefault(entity, 0) + 1;
        SEQUENCES.put(entity, next);
        return String.format("%06d", next);
    }
}
