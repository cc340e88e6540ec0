/*
 * Provides a single shared allocator that looks up sun.misc.Unsafe once, when the class loads. Its
 * allocateInstance then creates objects with no constructor run, which leaves their fields at
 * default values.
 */
package unnamed;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Makes instances without running a constructor through sun.misc.Unsafe.allocateInstance, as
 * Gson's UnsafeAllocator does.
 */
public final class Constructors {
    public static final Constructors allocator = new Constructors();

    private Object unsafe;
    private Method allocateInstance;

    private Constructors() {
        try {
            Class<?> unsafeClass = Class.forName("sun.misc.Unsafe");
            Field field = unsafeClass.getDeclaredField("theUnsafe");
            field.setAccessible(true);
            // theUnsafe is a static field, hence the null receiver.
            unsafe = field.get(null);
            allocateInstance = unsafeClass.getMethod("allocateInstance", Class.class);
        } catch (ReflectiveOperationException e) {
            // Left unset: newInstance then fails for every class.
        }
    }

    /** A new instance of type with no constructor run; fails for interfaces and abstract classes. */
    public Object newInstance(Class<?> type) throws Exception {
        if (allocateInstance == null) {
            throw new UnsupportedOperationException("Cannot allocate " + type);
        }
        // Errors raised during allocation arrive wrapped in InvocationTargetException, as
        // Method.invoke wraps them.
        return allocateInstance.invoke(unsafe, type);
    }
}
