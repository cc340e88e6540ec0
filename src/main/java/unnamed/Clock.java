/*
 * Supplies the current time in milliseconds through an interface rather than a direct system call.
 */
package unnamed;

/**
 * Gives the current time in milliseconds.
 */
public interface Clock {
    long getTime();
}
