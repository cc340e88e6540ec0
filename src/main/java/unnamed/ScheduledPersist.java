/*
 * Runs inside the scheduler's guarded section and writes one event for its target through the
 * scheduler's guard.
 */
package unnamed;

/**
 * A critical section of the scheduler; kind 0 persists the event for its context into the store.
 */
public final class ScheduledPersist implements GuardedSection {
    public final EventScheduler scheduler;
    public final EventTarget target;
    public final EventRecord event;
    public final int kind;

    public ScheduledPersist(EventScheduler scheduler, EventTarget target, EventRecord event, int kind) {
        this.scheduler = scheduler;
        this.target = target;
        this.event = event;
        this.kind = kind;
    }

    @Override
    public Object clearLogState() {
        scheduler.guard.persist(target, event);
        return null;
    }
}
