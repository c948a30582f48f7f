package unnamed;

/** Library residue (the work manager's constraint log): not rebuilt. */
public final class TaskTag {
    public static final String TAG = "WM-ConstraintTracker";

    private TaskTag() {
    }
}
