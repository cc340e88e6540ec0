/*
 * Immutable value of one call, built by the messenger or by MethodChannel.invokeMethod.
 */
package unnamed;

import java.util.Map;

/**
 * One call from the Dart side: the method's name and its arguments, as Flutter's codec delivers them.
 */
public final class MethodCall {
    public final String method;
    public final Object arguments;

    public MethodCall(String method, Object arguments) {
        this.method = method;
        this.arguments = arguments;
    }

    /**
     * The value under key when the arguments are a map, else null.
     */
    public Object argument(String key) {
        // Returns null alike for a missing key, a null value and arguments that are no map, such
        // as a list, so callers cannot tell these apart.
        return arguments instanceof Map ? ((Map) arguments).get(key) : null;
    }
}
