/*
 * Routes each call from the Dart side, by channel name, to that channel's CallHandler. Outgoing
 * messages are recorded as channel/call pairs in a synchronized list, so sends from worker threads
 * do not corrupt it.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Pair;

/**
 * The messenger between the Dart side and the channels: keeps each channel's handler, hands a call
 * from the Dart side to it, and keeps the messages sent to the Dart side, in order.
 */
public final class BinaryMessenger {
    /**
     * A plain HashMap holding one handler per channel name; it is not synchronized.
     */
    public final Map<String, CallHandler> handlers = new HashMap<>();
    /**
     * Each message sent to the Dart side: the channel's name and the call.
     */
    public final List<Pair<String, MethodCall>> sent = Collections.synchronizedList(new ArrayList<>());

    /**
     * A call from the Dart side on a channel: its handler answers through result; a channel without
     * a handler answers notImplemented.
     */
    public void call(String channel, MethodCall call, MethodResult result) {
        CallHandler handler = handlers.get(channel);
        if (handler == null) {
            // A call on an unknown channel still gets an answer, so the caller is never left
            // waiting.
            result.notImplemented();
        } else {
            // The handler runs on the caller's thread and answers through the same result object.
            handler.onMethodCall(call, result);
        }
    }

    public void send(String channel, MethodCall call) {
        sent.add(new Pair<>(channel, call));
    }
}
