package java8.util;

import java.util.Iterator;

import java8.util.function.Consumer;

/**
 * Helper implementations for java.util.Iterator
 *
 * @see java.util.Iterator
 */
public final class Iterators {

    /**
     * Performs the given action for each remaining element in the {@code Iterator}
     * until all elements have been processed or the action throws an
     * exception.  Actions are performed in the order of iteration, if that order
     * is specified.  Exceptions thrown by the action are relayed to the
     * caller.
     *
     * @param iterator the iterator whose remaining elements are processed
     * @param action action to perform on the elements
     * @throws NullPointerException if the iterator or the action is null
     */
    public static <E> void forEachRemaining(final Iterator<E> iterator, Consumer<? super E> action) {
        // Both arguments are checked up front, so a null action throws even when the iterator is
        // empty.
        Objects.requireNonNull(iterator);
        Objects.requireNonNull(action);
        // Consumes the iterator. An exception from the action stops the loop and leaves the
        // remaining elements unread.
        while (iterator.hasNext()) {
            action.accept(iterator.next());
        }
    }

    private Iterators() {
    }

    /**
     * A base class for an {@code Iterator} that does not allow removal.
     */
    static abstract class ImmutableIt<T> implements Iterator<T> {
        /**
         * Subclasses supply only hasNext and next; removal always throws.
         */
        public void remove() {
            throw new UnsupportedOperationException("remove");
        }
    }
}
