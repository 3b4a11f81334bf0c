package rx;

import rx.annotations.Experimental;

/**
 * Strategies to use when a backpressure buffer overflows.
 */
@Experimental
public final class BackpressureOverflow {

    /**
     * Default strategy used when the buffer overflows; same as {@link #ON_OVERFLOW_ERROR}.
     */
    public static final BackpressureOverflow$Strategy ON_OVERFLOW_DEFAULT = BackpressureOverflow$Error.INSTANCE;

    /**
     * Signal a MissingBackpressureException when the buffer overflows.
     *
     * @see rx.exceptions.MissingBackpressureException
     */
    public static final BackpressureOverflow$Strategy ON_OVERFLOW_ERROR = BackpressureOverflow$Error.INSTANCE;

    /**
     * Drop the oldest element from the buffer.
     */
    public static final BackpressureOverflow$Strategy ON_OVERFLOW_DROP_OLDEST = BackpressureOverflow$DropOldest.INSTANCE;

    /**
     * Drop the latest element.
     */
    public static final BackpressureOverflow$Strategy ON_OVERFLOW_DROP_LATEST = BackpressureOverflow$DropLatest.INSTANCE;

}
