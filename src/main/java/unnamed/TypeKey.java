/*
 * Wraps the raw Class that an adapter lookup is for.
 */
package unnamed;

/**
 * The type an adapter is asked for.
 */
public final class TypeKey {
    public final Class<?> rawType;

    public TypeKey(Class<?> rawType) {
        this.rawType = rawType;
    }
}
