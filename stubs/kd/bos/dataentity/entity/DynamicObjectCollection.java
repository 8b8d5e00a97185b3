// Stand-in for the business platform (kd.bos), not available here: in-memory, minimal.
package kd.bos.dataentity.entity;

import java.util.ArrayList;

import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;

/**
 * The rows of an entry (a sub-table) of a DynamicObject, with the rows' own type.
 */
public class DynamicObjectCollection extends ArrayList<DynamicObject> {

    private static final long serialVersionUID = 1L;

    private DynamicObjectType dynamicObjectType;

    public DynamicObjectCollection() {
    }

    DynamicObjectCollection(DynamicObjectType dynamicObjectType) {
        this.dynamicObjectType = dynamicObjectType;
    }

    /**
     * The type of the rows. A collection made with the public constructor gets it when it is set
     * on an object.
     */
    public DynamicObjectType getDynamicObjectType() {
        return dynamicObjectType;
    }

    void setDynamicObjectType(DynamicObjectType dynamicObjectType) {
        this.dynamicObjectType = dynamicObjectType;
    }
}
