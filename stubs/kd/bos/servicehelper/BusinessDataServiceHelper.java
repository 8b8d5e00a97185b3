// Stand-in for the business platform (kd.bos), not available here: in-memory, minimal.
package kd.bos.servicehelper;

import kd.bos.dataentity.entity.DynamicObject;

/**
 * Business data access. The stand-in only makes new, empty objects of an entity.
 */
public class BusinessDataServiceHelper {

    public static DynamicObject newDynamicObject(String entity) {
        return new DynamicObject(MetadataServiceHelper.getDataEntityType(entity));
    }
}
