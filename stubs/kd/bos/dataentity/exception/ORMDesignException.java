// Stand-in for the business platform (kd.bos), not available here: in-memory, minimal.
package kd.bos.dataentity.exception;

/**
 * Raised by the platform when an entity is read in a way its design does not allow. The
 * stand-in never raises it; the code only catches it.
 */
public class ORMDesignException extends RuntimeException {

    private static final long serialVersionUID = 1L;
}
