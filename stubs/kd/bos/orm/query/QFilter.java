// Stand-in for the business platform (kd.bos), not available here: in-memory, minimal.
package kd.bos.orm.query;

import java.lang.reflect.Array;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;

/**
 * A query condition: a property path, an operator and a value, joined with further conditions
 * by and(). The stand-in store evaluates it on each object with matches().
 * <p>
 * Operators: "=", "!=", "&lt;", "&lt;=", "&gt;", "&gt;=", "in" (a Collection or an array) and
 * "is not null". A DynamicObject compares by its id; numbers compare as numbers, Dates as dates,
 * and anything else by text form. An absent or null property fails every condition, and so does
 * a null value (except for "is not null"). A path whose first step is an entry matches when any
 * row matches.
 */
public class QFilter {

    private final String property;

    private final String cp;

    private final Object value;

    private final List<QFilter> ands = new ArrayList<>();

    public QFilter(String property, String cp, Object value) {
        this.property = property;
        this.cp = cp.trim().toLowerCase(Locale.ROOT);
        this.value = value;
    }

    public QFilter and(QFilter filter) {
        ands.add(filter);
        return this;
    }

    public QFilter and(String property, String cp, Object value) {
        return and(new QFilter(property, cp, value));
    }

    /**
     * Whether the object meets this condition and every condition joined to it.
     */
    public boolean matches(DynamicObject obj) {
        if (!test(obj, property)) {
            return false;
        }
        for (QFilter filter : ands) {
            if (!filter.matches(obj)) {
                return false;
            }
        }
        return true;
    }

    private boolean test(DynamicObject obj, String path) {
        int dot = path.indexOf('.');
        if (dot > 0) {
            Object head = obj.get(path.substring(0, dot));
            if (head instanceof DynamicObjectCollection) {
                for (DynamicObject row : (DynamicObjectCollection) head) {
                    if (test(row, path.substring(dot + 1))) {
                        return true;
                    }
                }
                return false;
            }
        }
        return compare(obj.get(path));
    }

    private boolean compare(Object actual) {
        if ("is not null".equals(cp)) {
            return actual != null;
        }
        if (actual == null || value == null) {
            return false;
        }
        switch (cp) {
            case "=":
                return same(actual, value);
            case "!=":
                return !same(actual, value);
            case "<":
                return order(actual, value) < 0;
            case "<=":
                return order(actual, value) <= 0;
            case ">":
                return order(actual, value) > 0;
            case ">=":
                return order(actual, value) >= 0;
            case "in":
                return in(actual);
            default:
                throw new IllegalArgumentException("Unsupported operator: " + cp);
        }
    }

    private boolean in(Object actual) {
        if (value instanceof Collection) {
            for (Object item : (Collection<?>) value) {
                if (same(actual, item)) {
                    return true;
                }
            }
        } else if (value.getClass().isArray()) {
            for (int i = 0; i < Array.getLength(value); i++) {
                if (same(actual, Array.get(value, i))) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean same(Object a, Object b) {
        a = plain(a);
        b = plain(b);
        if (a == null || b == null) {
            return false;
        }
        if (a instanceof Number && b instanceof Number || a instanceof Date && b instanceof Date) {
            return order(a, b) == 0;
        }
        return a.toString().equals(b.toString());
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static int order(Object a, Object b) {
        a = plain(a);
        b = plain(b);
        if (a instanceof Number && b instanceof Number) {
            return new BigDecimal(a.toString()).compareTo(new BigDecimal(b.toString()));
        }
        if (a instanceof Date && b instanceof Date) {
            return Long.compare(((Date) a).getTime(), ((Date) b).getTime());
        }
        if (a instanceof Comparable && a.getClass() == b.getClass()) {
            return ((Comparable) a).compareTo(b);
        }
        return String.valueOf(a).compareTo(String.valueOf(b));
    }

    /**
     * A DynamicObject stands for its id.
     */
    private static Object plain(Object v) {
        return v instanceof DynamicObject ? ((DynamicObject) v).get("id") : v;
    }
}
