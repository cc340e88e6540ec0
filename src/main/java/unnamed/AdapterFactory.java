/*
 * Lets a JsonContext get the ValueAdapter for a TypeKey from a factory.
 */
package unnamed;

/**
 * Gives the adapter for a type, or null when the factory does not handle that type.
 */
public interface AdapterFactory {
    ValueAdapter create(JsonContext context, TypeKey typeKey);
}
