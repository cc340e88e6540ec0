/*
 * The section's return value is what runCritical returns after committing.
 */
package unnamed;

/**
 * Work that EventStore.runCritical runs inside its critical section (one database transaction).
 */
public interface GuardedSection {
    Object clearLogState();
}
