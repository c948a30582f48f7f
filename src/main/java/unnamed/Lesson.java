package unnamed;

/** Library residue (a lesson of the lesson lists): not rebuilt. */
public interface Lesson {
    String getTags();

    int getCount();
}
