/*
 * Walks a list by index from a given starting position. index is public and grows by one on each
 * next call, and next throws NoSuchElementException past the end.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

/**
 * Iterates a list from the given index on.
 */
public final class EntryIterator implements Iterator<Object> {
    public int index;
    public final List<?> list;

    public EntryIterator(int index, List<?> list) {
        this.index = index;
        this.list = list;
    }

    @Override
    public boolean hasNext() {
        return this.index < this.list.size();
    }

    @Override
    public Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        // size is read on every check, so a list that grows during iteration is followed to its
        // new end.
        return this.list.get(this.index++);
    }
}
