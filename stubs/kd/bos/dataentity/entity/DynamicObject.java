// Stand-in for the business platform (kd.bos), not available here: in-memory, minimal.
package kd.bos.dataentity.entity;

import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;

/**
 * A data object: property values under a type (the entity name). Property names are
 * case-insensitive. A value may be a plain value, a nested DynamicObject, an id of a stored
 * object, or the rows of an entry (DynamicObjectCollection).
 * <p>
 * A dotted path "a.b" reads b of the object held in a, or of the stored object whose id a holds
 * (ids are unique across entities); "a.id" on an id is that id. Absent or null values read as
 * 0 / 0 / false / null / null from getLong / getInt / getBoolean / getString / getDate.
 */
public class DynamicObject {

    private final DynamicObjectType dynamicObjectType;

    private final Map<String, Object> values = new LinkedHashMap<>();

    public DynamicObject(DynamicObjectType dynamicObjectType) {
        this.dynamicObjectType = dynamicObjectType;
    }

    public DynamicObjectType getDynamicObjectType() {
        return dynamicObjectType;
    }

    /**
     * Sets a property. An entry collection without a row type gets this object's row type for
     * that entry.
     */
    public void set(String name, Object value) {
        String key = key(name);
        if (value instanceof DynamicObjectCollection
                && ((DynamicObjectCollection) value).getDynamicObjectType() == null) {
            ((DynamicObjectCollection) value).setDynamicObjectType(rowType(key));
        }
        values.put(key, value);
    }

    /**
     * The value of a property or a dotted path; null when absent.
     */
    public Object get(String path) {
        int dot = path.indexOf('.');
        if (dot < 0) {
            return values.get(key(path));
        }
        Object head = values.get(key(path.substring(0, dot)));
        String rest = path.substring(dot + 1);
        if (head instanceof DynamicObject) {
            return ((DynamicObject) head).get(rest);
        }
        if (!(head instanceof Number)) {
            return null;
        }
        if ("id".equalsIgnoreCase(rest)) {
            return head;
        }
        DynamicObject stored = HRBaseServiceHelper.findById(((Number) head).longValue());
        return stored == null ? null : stored.get(rest);
    }

    /**
     * The value as a long: a number's value, a DynamicObject's id, 0 when absent.
     */
    public long getLong(String path) {
        Object value = get(path);
        if (value instanceof DynamicObject) {
            return ((DynamicObject) value).getLong("id");
        }
        if (value == null) {
            return 0L;
        }
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        return Long.parseLong(value.toString());
    }

    public int getInt(String path) {
        return (int) getLong(path);
    }

    /**
     * True for Boolean.TRUE and for the texts "1" and "true".
     */
    public boolean getBoolean(String path) {
        Object value = get(path);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        return value != null && ("1".equals(value.toString()) || "true".equalsIgnoreCase(value.toString()));
    }

    public String getString(String path) {
        Object value = get(path);
        return value == null ? null : value.toString();
    }

    public Date getDate(String path) {
        return (Date) get(path);
    }

    /**
     * The rows of an entry. An entry not set yet is made empty on first use, with its own row
     * type named "&lt;entity&gt;.&lt;entry&gt;".
     */
    public DynamicObjectCollection getDynamicObjectCollection(String name) {
        String key = key(name);
        DynamicObjectCollection rows = (DynamicObjectCollection) values.get(key);
        if (rows == null) {
            rows = new DynamicObjectCollection(rowType(key));
            values.put(key, rows);
        }
        return rows;
    }

    /**
     * Whether the property was set; for a dotted path, whether every step was set.
     */
    public boolean containsProperty(String path) {
        int dot = path.indexOf('.');
        if (dot < 0) {
            return values.containsKey(key(path));
        }
        Object head = values.get(key(path.substring(0, dot)));
        String rest = path.substring(dot + 1);
        if (head instanceof DynamicObject) {
            return ((DynamicObject) head).containsProperty(rest);
        }
        if (!(head instanceof Number)) {
            return false;
        }
        if ("id".equalsIgnoreCase(rest)) {
            return true;
        }
        DynamicObject stored = HRBaseServiceHelper.findById(((Number) head).longValue());
        return stored != null && stored.containsProperty(rest);
    }

    /**
     * The names of the set properties, in lower case, in the order they were first set. The
     * stand-in store uses it to copy objects.
     */
    public Set<String> getPropertyNames() {
        return Collections.unmodifiableSet(values.keySet());
    }

    private DynamicObjectType rowType(String entry) {
        return new DynamicObjectType(dynamicObjectType.getName() + "." + entry);
    }

    private static String key(String name) {
        return name.toLowerCase(Locale.ROOT);
    }
}
