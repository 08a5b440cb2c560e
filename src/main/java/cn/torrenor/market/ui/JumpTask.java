package cn.torrenor.market.ui;

/**
 * Ends the splash screen (MainActivity opened it on top of itself), posted 2 s after it starts.
 */
class JumpTask implements Runnable {
    private final WelcomeActivity activity;

    JumpTask(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finish();
    }
}
