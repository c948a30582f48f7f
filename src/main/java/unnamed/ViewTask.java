package unnamed;

import android.view.View;

/** Library residue (a view's focus task): not rebuilt. */
public final class ViewTask implements Runnable {
    public ViewTask(int tag, View view) {
    }

    @Override
    public void run() {
        throw new UnsupportedOperationException();
    }
}
