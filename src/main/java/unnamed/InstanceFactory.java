/*
 * Each call must return a new object, which the adapter then fills.
 */
package unnamed;

/**
 * Makes a new, empty instance for an object adapter to fill.
 */
public interface InstanceFactory {
    Object createInstance();
}
