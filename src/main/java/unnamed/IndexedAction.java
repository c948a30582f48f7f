package unnamed;

import android.app.Activity;

/** Library residue (a task of the lesson score screen): not rebuilt. */
public final class IndexedAction implements Runnable {
    public IndexedAction(int tag, Activity activity) {
    }

    @Override
    public void run() {
        throw new UnsupportedOperationException();
    }
}
