/*
 * Iterates read-only in one of two modes, chosen by the constructor. Mode 0 maps each element of
 * an IterableHolder's source through its transform. Mode 1 walks a view tree depth first in
 * pre-order, starting from a ChildViewIterator. There root holds the stack of parent-level
 * iterators and iterator is the level being read. remove throws in both modes.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Iterator;

public final class ViewHierarchyIterator implements Iterator, IteratorMarker {
    public final int mode;
    public final Object root;

    /**
     * In mode 1 this is kept positioned so that its hasNext answers for the whole remaining
     * traversal.
     */
    public Iterator iterator;

    public ViewHierarchyIterator(IterableHolder holder) {
        this.mode = 0;
        this.root = holder;
        this.iterator = ((ElementSequence) holder.source).iterator();
    }

    @Override
    public final boolean hasNext() {
        switch (mode) {
            case 0:
                return iterator.hasNext();
            default:
                return iterator.hasNext();
        }
    }

    @Override
    public final Object next() {
        int mode = this.mode;
        Object root = this.root;
        switch (mode) {
            case 0:
                return ((LessonData) ((IterableHolder) root).transform).invoke(iterator.next());
            default:
                Object next = iterator.next();
                ArrayList list = (ArrayList) root;
                View view = (View) next;
                Iterator iterator;
                // A group with children pushes the current level and descends. Otherwise exhausted
                // levels are popped until one has more. For a root whose children are group A
                // holding view B and then view C, the order is A, B, C.
                if (view instanceof ViewGroup) {
                    iterator = new ChildViewIterator(7, (ViewGroup) view);
                } else {
                    iterator = null;
                }

                // Descend into child views; when a level is exhausted, resume the parent level.
                if (iterator != null && iterator.hasNext()) {
                    list.add(this.iterator);
                    this.iterator = iterator;
                } else {
                    while (!this.iterator.hasNext() && !list.isEmpty()) {
                        this.iterator = (Iterator) CollectionUtils.last(list);
                        ListUtils.removeLast(list);
                    }
                }
                return next;
        }
    }

    @Override
    public final void remove() {
        switch (mode) {
            case 0:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            default:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
        }
    }

    /**
     * The stack starts empty, so the walk begins at the given level and ends when it and every
     * pushed level are exhausted.
     */
    public ViewHierarchyIterator(ChildViewIterator childViewIterator) {
        this.mode = 1;
        this.root = new ArrayList();
        this.iterator = childViewIterator;
    }
}
