/*
 * request is fixed; finished, cancelled and error start as false, false and null until
 * LoadController.finish fills them in.
 */
package unnamed;

/**
 * A LoadController's running load: its request and, once finished, how it ended.
 */
public final class LoadSession {
    public final LoadRequest request;
    public boolean finished;
    public boolean cancelled;
    public Throwable error;

    public LoadSession(LoadRequest request) {
        this.request = request;
    }
}
