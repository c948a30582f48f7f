package unnamed;

/** Library residue (a task of the other build's main screen, run on the UI thread): not rebuilt. */
public final class QueuedAction implements Runnable {
    public QueuedAction(int tag) {
    }

    @Override
    public void run() {
    }
}
