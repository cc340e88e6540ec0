/*
 * Fixed-size list over an array: get indexes the array, size is its length, and iteration uses an
 * EntryIterator from 0. The changing methods inherited from AbstractList throw
 * UnsupportedOperationException.
 */
package unnamed;

import java.util.AbstractList;
import java.util.Iterator;

/**
 * A read-only list over an enum's constants.
 */
public final class EntryList extends AbstractList<Object> {
    public final Object[] entries;

    public EntryList(Object[] entries) {
        this.entries = entries;
    }

    @Override
    public Object get(int index) {
        return this.entries[index];
    }

    @Override
    public int size() {
        return this.entries.length;
    }

    @Override
    public Iterator<Object> iterator() {
        return new EntryIterator(0, this);
    }
}
