package rx;

import rx.exceptions.MissingBackpressureException;

/**
 * Represents a callback called when a value is about to be dropped due to lack of downstream requests.
 */
public interface BackpressureOverflow$Strategy {

    /**
     * Whether the Backpressure manager should attempt to drop the oldest item, or simply
     * drop the item currently being added.
     *
     * @return true to request drop of the oldest item, false to drop the newest.
     * @throws MissingBackpressureException if the strategy should signal an overflow error
     */
    boolean mayAttemptDrop() throws MissingBackpressureException;
}
