package unnamed;

/** Library residue (a database cursor): not rebuilt. */
public interface ColumnCursor {
    int getColumnCount();

    String getColumnName(int column);
}
