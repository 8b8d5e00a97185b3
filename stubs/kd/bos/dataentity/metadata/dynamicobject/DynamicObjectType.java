// Stand-in for the business platform (kd.bos), not available here: in-memory, minimal.
package kd.bos.dataentity.metadata.dynamicobject;

/**
 * The type of a DynamicObject. Here it only carries the entity name; an entry row type is named
 * "<entity>.<entry>".
 */
public class DynamicObjectType {

    private final String name;

    public DynamicObjectType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
