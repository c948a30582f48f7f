package unnamed;

/** Library residue (an activity result waiting for its launcher): not rebuilt. */
public final class PendingActivityResult {
    public Object launcher;
    public Object activity;
}
