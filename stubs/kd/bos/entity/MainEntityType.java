// Stand-in for the business platform (kd.bos), not available here: in-memory, minimal.
package kd.bos.entity;

import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;

/**
 * The type of a main entity (a stored table), named by its entity name.
 */
public class MainEntityType extends DynamicObjectType {

    public MainEntityType(String name) {
        super(name);
    }
}
