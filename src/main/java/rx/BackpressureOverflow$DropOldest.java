package rx;

class BackpressureOverflow$DropOldest implements BackpressureOverflow$Strategy {

    static final BackpressureOverflow$DropOldest INSTANCE = new BackpressureOverflow$DropOldest();

    private BackpressureOverflow$DropOldest() {
    }

    @Override
    public boolean mayAttemptDrop() {
        return true;
    }
}
