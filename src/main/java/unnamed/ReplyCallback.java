/*
 * Declares the callback that receives a reply from the Dart side.
 */
package unnamed;

/**
 * Receives the Dart side's reply to a message sent to it.
 */
public interface ReplyCallback {
    void reply(Object message);
}
