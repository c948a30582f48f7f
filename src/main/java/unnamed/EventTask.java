package unnamed;

/** Library residue (a media player's event): not rebuilt. */
public final class EventTask implements Runnable {
    public EventTask(FormatHolder dispatcher, Exception error, int tag) {
    }

    @Override
    public void run() {
        throw new UnsupportedOperationException();
    }
}
