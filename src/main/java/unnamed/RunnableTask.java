package unnamed;

import java.io.File;

/** Library residue (a kit catalogue's kit download): not rebuilt. */
public final class RunnableTask implements Runnable {
    public RunnableTask(int kitId, KitsManager manager, File folder) {
    }

    @Override
    public void run() {
        throw new UnsupportedOperationException();
    }
}
