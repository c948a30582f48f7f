/*
 * Base for an entry at one table column that caches that column's Format from table.formats at
 * construction. Subclasses define rank and matching.
 */
package unnamed;

public abstract class TableEntry {
    public final int index;
    public final Table table;
    public final int column;
    public final Format type;

    public TableEntry(int index, Table table, int column) {
        this.index = index;
        this.table = table;
        this.column = column;
        this.type = table.formats[column];
    }

    public abstract int rank();

    public abstract boolean matches(TableEntry entry);
}
