/*
 * Mutable builder for Symbol that records set properties in bit flags. If build is called before
 * every required property is present, it fails and names the missing ones.
 */
package unnamed;

public final class SymbolBuilder {
    public byte flags;
    public long address;
    public String symbol;
    public long offset;
    public int importance;
    public String sourceFile;

    public final Symbol build() {
        // Flags 7 means bits 1, 2 and 4 are all set, for address, offset and importance. The
        // symbol is checked against null instead.
        if (this.flags == 7 && this.symbol != null) {
            return new Symbol(this.address, this.symbol, this.sourceFile, this.offset, this.importance);
        } else {
            StringBuilder stringBuilder = (new StringBuilder());
            if ((this.flags & 1) == 0) {
                stringBuilder.append(" address");
            }

            if (this.symbol == null) {
                stringBuilder.append(" symbol");
            }

            if ((this.flags & 2) == 0) {
                stringBuilder.append(" offset");
            }

            if ((this.flags & 4) == 0) {
                stringBuilder.append(" importance");
            }

            // For example, flags 5 with a symbol present reports only offset as missing.
            Checks.fail(Strings.appendTo(stringBuilder,"Missing required properties:"));
            return null;
        }
    }
}
