package unnamed;

import android.app.Activity;

/** Runs an activity's task on the UI thread, which the caller is on. */
public final class UiDispatcher {
    private UiDispatcher() {
    }

    public static void runNow(Runnable action, Activity activity) {
        action.run();
    }
}
