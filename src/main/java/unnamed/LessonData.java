package unnamed;

/** Library residue (a callback of one argument (lessons, filters, data store)): not rebuilt. */
public interface LessonData {
    Object invoke(Object value);
}
