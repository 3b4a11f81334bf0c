package rx;

import rx.annotations.Experimental;
import rx.exceptions.MissingBackpressureException;

/**
 * Strategies to use when a backpressure buffer overflows.
 */
@Experimental
public final class BackpressureOverflow {

    /**
     * Represents a callback called when a value is about to be dropped due to lack of downstream requests.
     */
    public interface Strategy {

        /**
         * Whether the Backpressure manager should attempt to drop the oldest item, or simply
         * drop the item currently being added.
         *
         * @return true to request drop of the oldest item, false to drop the newest.
         * @throws MissingBackpressureException if the strategy should signal an overflow error
         */
        boolean mayAttemptDrop() throws MissingBackpressureException;
    }

    /**
     * Default strategy used when the buffer overflows; same as {@link #ON_OVERFLOW_ERROR}.
     */
    public static final Strategy ON_OVERFLOW_DEFAULT = Error.INSTANCE;

    /**
     * Signal a MissingBackpressureException when the buffer overflows.
     *
     * @see rx.exceptions.MissingBackpressureException
     */
    public static final Strategy ON_OVERFLOW_ERROR = Error.INSTANCE;

    /**
     * Drop the oldest element from the buffer.
     */
    public static final Strategy ON_OVERFLOW_DROP_OLDEST = DropOldest.INSTANCE;

    /**
     * Drop the latest element.
     */
    public static final Strategy ON_OVERFLOW_DROP_LATEST = DropLatest.INSTANCE;

    /**
     * Never returns normally: every call throws, so an overflow is reported as a
     * MissingBackpressureException instead of choosing an item to drop.
     */
    static class Error implements Strategy {

        /**
         * Private constructors leave one instance per class, so ON_OVERFLOW_DEFAULT and
         * ON_OVERFLOW_ERROR are the same object, and strategies can be compared by reference.
         */
        static final Error INSTANCE = new Error();

        private Error() {
        }

        @Override
        public boolean mayAttemptDrop() throws MissingBackpressureException {
            throw new MissingBackpressureException("Overflowed buffer");
        }
    }

    static class DropOldest implements Strategy {

        static final DropOldest INSTANCE = new DropOldest();

        private DropOldest() {
        }

        @Override
        public boolean mayAttemptDrop() {
            // Always true: the oldest buffered item is the one to discard.
            return true;
        }
    }

    static class DropLatest implements Strategy {

        static final DropLatest INSTANCE = new DropLatest();

        private DropLatest() {
        }

        @Override
        public boolean mayAttemptDrop() {
            // Always false: the item currently being added is the one discarded.
            return false;
        }
    }
}
