package kd.wtc.wtpm.business.signcard.validator;

/**
 * One check of a supplementary-sign bill's items: init loads what the check needs, check runs
 * it and says whether every item passed.
 */
public interface ISupSignCheckService {

    void init();

    boolean check();
}
