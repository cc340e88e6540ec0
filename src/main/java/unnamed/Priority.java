/*
 * Three constants with no fields; their int values come from PriorityMapping.
 */
package unnamed;

/**
 * Priority of an event; PriorityMapping gives its int value.
 */
public enum Priority {
    DEFAULT,
    VERY_LOW,
    HIGHEST
}
