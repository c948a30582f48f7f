package unnamed;

/** Columns of a cursor. */
public final class CursorIndex {
    private CursorIndex() {
    }

    /** The index of the column of that name, or -1. */
    public static int getColumnIndex(ColumnCursor cursor, String name) {
        for (int column = 0; column < cursor.getColumnCount(); column++) {
            if (name.equals(cursor.getColumnName(column))) {
                return column;
            }
        }
        return -1;
    }
}
