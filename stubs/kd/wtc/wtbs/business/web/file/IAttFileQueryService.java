// Stand-in for the attendance base module (kd.wtc.wtbs), not available here.
package kd.wtc.wtbs.business.web.file;

import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.wtc.wtbs.common.model.attfile.AttFileF7QueryParam;

/**
 * Queries on attendance file versions.
 */
public interface IAttFileQueryService {
    List<DynamicObject> queryAttFilesByCustomAuth(AttFileF7QueryParam param);
}
