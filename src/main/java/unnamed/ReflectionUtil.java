/*
 * Formats constructors as readable text for error messages.
 */
package unnamed;

import java.lang.reflect.Constructor;

/**
 * Reflection helpers for the object adapters.
 */
public final class ReflectionUtil {
    private ReflectionUtil() {
    }

    /** The constructor as "DeclaringClass(ParamType, ...)", for error messages. */
    public static String describe(Constructor<?> constructor) {
        // Uses the full class name but simple parameter names: a constructor of pkg.Point taking
        // two ints prints as "pkg.Point(int, int)".
        StringBuilder text = new StringBuilder(constructor.getDeclaringClass().getName()).append('(');
        Class<?>[] types = constructor.getParameterTypes();
        for (int i = 0; i < types.length; i++) {
            if (i > 0) {
                text.append(", ");
            }
            text.append(types[i].getSimpleName());
        }
        return text.append(')').toString();
    }
}
