// Stand-in for the attendance base module (kd.wtc.wtbs), not available here.
package kd.wtc.wtbs.business.formtask;

/**
 * A task type's hooks that build the task form; the host passes the WTCTaskForm as customParams.
 */
public interface TaskFormProcessorService {
    void beforeGenTaskForm(Object customParams);

    WTCTaskForm genTaskForm(Object customParams);

    void afterGenTaskForm(Object customParams);
}
