package unnamed;

/** Library residue (a kit list's filter callback): not rebuilt. */
public final class ListFilterReference implements LessonData {
    public ListFilterReference(int arity, Object receiver, Class owner, String name, String signature, int flags, int tag) {
    }

    @Override
    public Object invoke(Object value) {
        throw new UnsupportedOperationException();
    }
}
