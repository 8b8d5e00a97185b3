// Stand-in for the business platform (kd.bos), not available here: in-memory, minimal.
package kd.bos.servicehelper;

import kd.bos.entity.MainEntityType;

/**
 * Entity metadata. The stand-in has no designs: an entity type is just its name.
 */
public class MetadataServiceHelper {

    public static MainEntityType getDataEntityType(String entity) {
        return new MainEntityType(entity);
    }
}
