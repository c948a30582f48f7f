/*
 * Wraps an action and its activity as a Runnable, so both can be posted together and later handed
 * to UiDispatcher.runNow.
 */
package unnamed;

import android.app.Activity;

/** An activity's task posted to its UI thread. */
public final class ActivityTask implements Runnable {
    private final Runnable action;
    private final Activity activity;

    public ActivityTask(Runnable action, Activity activity) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void run() {
        UiDispatcher.runNow(action, activity);
    }
}
