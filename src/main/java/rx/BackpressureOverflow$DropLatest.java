package rx;

class BackpressureOverflow$DropLatest implements BackpressureOverflow$Strategy {

    static final BackpressureOverflow$DropLatest INSTANCE = new BackpressureOverflow$DropLatest();

    private BackpressureOverflow$DropLatest() {
    }

    @Override
    public boolean mayAttemptDrop() {
        return false;
    }
}
