package rx;

import rx.exceptions.MissingBackpressureException;

class BackpressureOverflow$Error implements BackpressureOverflow$Strategy {

    static final BackpressureOverflow$Error INSTANCE = new BackpressureOverflow$Error();

    private BackpressureOverflow$Error() {
    }

    @Override
    public boolean mayAttemptDrop() throws MissingBackpressureException {
        throw new MissingBackpressureException("Overflowed buffer");
    }
}
