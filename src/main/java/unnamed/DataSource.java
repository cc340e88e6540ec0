/*
 * Ties an owner's saved-state handles to the UpdaterBase store given at construction.
 */
package unnamed;

/**
 * The saved-state handles of one owner, tied to the owner's store.
 */
public final class DataSource {
    public final UpdaterBase store;

    public DataSource(UpdaterBase store) {
        this.store = store;
    }
}
