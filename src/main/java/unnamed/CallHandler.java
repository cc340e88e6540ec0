/*
 * Receives each call on its channel and answers it through the given Reply.
 */
package unnamed;

/**
 * Handles the calls that reach one channel from the Dart side.
 */
public interface CallHandler {
    void onMethodCall(MethodCall call, Reply reply);
}
