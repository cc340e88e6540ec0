package unnamed;

/**
 * A named channel to the Dart side: its handler takes the calls that arrive on that name, and
 * invokeMethod sends a call the other way.
 */
public final class IconStore {
    public final AppStorage storage;
    public final String name;

    public IconStore(AppStorage storage, String name) {
        this.storage = storage;
        this.name = name;
    }

    public void addListener(CallHandler handler) {
        storage.handlers.put(name, handler);
    }

    public void invokeMethod(String method, Object arguments) {
        storage.send(name, new MethodCall(method, arguments));
    }
}
