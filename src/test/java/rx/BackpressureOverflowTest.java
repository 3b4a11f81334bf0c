/*
 * Unit tests for the rx BackpressureOverflow strategies: the error strategy is the default and
 * throws MissingBackpressureException from mayAttemptDrop, drop-oldest returns true and
 * drop-latest returns false.
 */
package rx;

import org.junit.Test;

import rx.exceptions.MissingBackpressureException;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

public class BackpressureOverflowTest {

    @Test
    public void errorIsTheDefaultAndSignalsTheOverflow() {
        // The default is the very same instance as the error strategy, not merely an equal one.
        assertSame(BackpressureOverflow.ON_OVERFLOW_ERROR, BackpressureOverflow.ON_OVERFLOW_DEFAULT);
        try {
            BackpressureOverflow.ON_OVERFLOW_ERROR.mayAttemptDrop();
            fail("an overflow must be signalled");
        } catch (MissingBackpressureException expected) {
            // the buffer overflowed
        }
    }

    @Test
    public void dropOldestMayDropAndDropLatestDoesNot() throws MissingBackpressureException {
        // Only drop-oldest returns true from mayAttemptDrop. Drop-latest returns false and does
        // not throw.
        assertTrue(BackpressureOverflow.ON_OVERFLOW_DROP_OLDEST.mayAttemptDrop());
        assertFalse(BackpressureOverflow.ON_OVERFLOW_DROP_LATEST.mayAttemptDrop());
    }
}
