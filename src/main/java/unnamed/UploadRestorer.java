/*
 * Pairs the event store with the upload scheduler Request that each of its contexts is rescheduled
 * through.
 */
package unnamed;

/**
 * Schedules an upload for every context the store holds (TaskHandler's default kind of
 * clearLogState).
 */
public final class UploadRestorer {
    public final EventStore store;
    public final Request scheduler;

    public UploadRestorer(EventStore store, Request scheduler) {
        this.store = store;
        this.scheduler = scheduler;
    }
}
