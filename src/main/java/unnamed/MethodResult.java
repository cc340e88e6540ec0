/*
 * Each of the three answers is passed on unchanged, and the delegate is cast to MethodResult at
 * every call, so the delegate must be a MethodResult for an answer to get through.
 */
package unnamed;

/**
 * The answer to one call from the Dart side. A result built over another one (its delegate) hands each
 * answer on to it; the messenger's own result sends it back to the Dart side.
 */
public class MethodResult implements Reply {
    public final Object delegate;

    public MethodResult(Object delegate) {
        this.delegate = delegate;
    }

    public void success(Object result) {
        ((MethodResult) delegate).success(result);
    }

    public void error(String code, String message, Object details) {
        ((MethodResult) delegate).error(code, message, details);
    }

    public void notImplemented() {
        ((MethodResult) delegate).notImplemented();
    }
}
