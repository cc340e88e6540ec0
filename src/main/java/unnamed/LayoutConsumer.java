/*
 * A single method, so a lambda can serve as the consumer.
 */
package unnamed;

/**
 * Receives an activity's layout info.
 */
public interface LayoutConsumer {
    void accept(LayoutInfoValue value);
}
