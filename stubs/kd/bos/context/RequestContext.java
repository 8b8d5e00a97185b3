// Stand-in for the business platform (kd.bos), not available here: in-memory, minimal.
package kd.bos.context;

/**
 * The context of the current request. Here it only carries the current user id, which the host
 * (the example or a test) sets. One instance is shared by the JVM.
 */
public class RequestContext {

    private static final RequestContext INSTANCE = new RequestContext();

    private long currUserId;

    public static RequestContext get() {
        return INSTANCE;
    }

    public long getCurrUserId() {
        return currUserId;
    }

    public void setCurrUserId(long currUserId) {
        this.currUserId = currUserId;
    }
}
