/*
 * Both directions go through the shared messenger under this channel's name: addListener puts the
 * handler into messenger.handlers, and invokeMethod wraps method and arguments in a MethodCall.
 */
package unnamed;

/**
 * A named channel to the Dart side: its handler takes the calls that arrive on that name, and
 * invokeMethod sends a call the other way.
 */
public final class MethodChannel {
    public final BinaryMessenger messenger;
    public final String name;

    public MethodChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void addListener(CallHandler handler) {
        messenger.handlers.put(name, handler);
    }

    public void invokeMethod(String method, Object arguments) {
        messenger.send(name, new MethodCall(method, arguments));
    }
}
