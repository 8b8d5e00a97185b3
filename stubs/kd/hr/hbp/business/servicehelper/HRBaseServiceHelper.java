// Stand-in for the HR base platform (kd.hr.hbp), not available here: in-memory, minimal.
package kd.hr.hbp.business.servicehelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.db.DB;
import kd.bos.orm.query.QFilter;

/**
 * Reads and writes the objects of one entity. The stand-in keeps one in-memory table per entity
 * name, shared by the JVM, holding copies of the saved objects in the order first saved. Results
 * are copies too, so changing them changes nothing stored until they are saved again. The select
 * list of a query is ignored: every property comes back. A null or empty filter array means all
 * rows.
 */
public class HRBaseServiceHelper {

    private static final Map<String, Map<Long, DynamicObject>> TABLES = new HashMap<>();

    private final String entityName;

    public HRBaseServiceHelper(String entityName) {
        this.entityName = entityName;
    }

    public String getEntityName() {
        return entityName;
    }

    public void save(DynamicObject[] objs) {
        for (DynamicObject obj : objs) {
            store(obj);
        }
    }

    public void save(DynamicObjectCollection objs) {
        for (DynamicObject obj : objs) {
            store(obj);
        }
    }

    /**
     * Saves one object and returns a copy of what was stored, with its id.
     */
    public Object saveOne(DynamicObject obj) {
        return copy(store(obj));
    }

    public DynamicObject[] query(String selectProperties, QFilter[] filters) {
        List<DynamicObject> result = new ArrayList<>();
        for (DynamicObject obj : table().values()) {
            if (matches(obj, filters)) {
                result.add(copy(obj));
            }
        }
        return result.toArray(new DynamicObject[0]);
    }

    public DynamicObject[] loadDynamicObjectArray(QFilter[] filters) {
        return query(null, filters);
    }

    public DynamicObject[] queryOriginalArray(String selectProperties, QFilter[] filters) {
        return query(selectProperties, filters);
    }

    public void deleteByFilter(QFilter[] filters) {
        Iterator<DynamicObject> it = table().values().iterator();
        while (it.hasNext()) {
            if (matches(it.next(), filters)) {
                it.remove();
            }
        }
    }

    /**
     * The stored object with this id, in any entity, or null. It is the stored object itself,
     * for reading (DynamicObject uses it for dotted paths through ids).
     */
    public static DynamicObject findById(long id) {
        for (Map<Long, DynamicObject> table : TABLES.values()) {
            DynamicObject obj = table.get(id);
            if (obj != null) {
                return obj;
            }
        }
        return null;
    }

    /**
     * Empties every table (for tests).
     */
    public static void clearAll() {
        TABLES.clear();
    }

    private Map<Long, DynamicObject> table() {
        return TABLES.computeIfAbsent(entityName, name -> new LinkedHashMap<>());
    }

    /**
     * Gives the object and its entry rows ids where they have none (0), then stores a copy in
     * place of any stored object with the same id.
     */
    private DynamicObject store(DynamicObject obj) {
        assignIds(obj);
        DynamicObject stored = copy(obj);
        table().put(obj.getLong("id"), stored);
        return stored;
    }

    private static void assignIds(DynamicObject obj) {
        if (obj.getLong("id") == 0L) {
            obj.set("id", DB.genGlobalLongId());
        }
        for (String name : obj.getPropertyNames()) {
            Object value = obj.get(name);
            if (value instanceof DynamicObjectCollection) {
                for (DynamicObject row : (DynamicObjectCollection) value) {
                    assignIds(row);
                }
            }
        }
    }

    private static boolean matches(DynamicObject obj, QFilter[] filters) {
        if (filters != null) {
            for (QFilter filter : filters) {
                if (filter != null && !filter.matches(obj)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * A deep copy: nested objects and entry rows are copied, plain values are shared.
     */
    private static DynamicObject copy(DynamicObject obj) {
        DynamicObject result = new DynamicObject(obj.getDynamicObjectType());
        for (String name : obj.getPropertyNames()) {
            Object value = obj.get(name);
            if (value instanceof DynamicObject) {
                value = copy((DynamicObject) value);
            } else if (value instanceof DynamicObjectCollection) {
                DynamicObjectCollection rows = result.getDynamicObjectCollection(name);
                for (DynamicObject row : (DynamicObjectCollection) value) {
                    rows.add(copy(row));
                }
                continue;
            }
            result.set(name, value);
        }
        return result;
    }
}
