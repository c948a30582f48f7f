package unnamed;

/** Rethrows a failure unchecked; library residue (a media extractor's frame predicate) besides. */
public class ViewParentFinder {
    public static void throwUnchecked(Throwable error) {
        ViewParentFinder.<RuntimeException>sneakyThrow(error);
    }

    private static <T extends Throwable> void sneakyThrow(Throwable error) throws T {
        throw (T) error;
    }
}
