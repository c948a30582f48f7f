/*
 * Holds a value tagged as String (type 0) or byte array (type 1); getStringData returns the string
 * for type 0 and throws IllegalStateException for any other type.
 */
package unnamed;

import java.util.Objects;

public final class DataAccessor {

    public final String stringValue;
    public final int type;

    public DataAccessor(String str) {
        this.stringValue = str;
        this.type = 0;
    }

    public final String getStringData() {
        int i = this.type;
        if (i != 0) {
            throw new IllegalStateException(MessageBuilder.join(new StringBuilder("Wrong data accessor type detected. "),
                    i != 0 ? i != 1 ? "Unknown" : "ArrayBuffer" : "String", " expected, but got ", "String"));
        }
        return this.stringValue;
    }

    /**
     * The array must be non-null; stringValue stays null and the type is 1, so getStringData
     * throws for this instance.
     */
    public DataAccessor(byte[] bArr) {
        Objects.requireNonNull(bArr);
        this.stringValue = null;
        this.type = 1;
    }
}
