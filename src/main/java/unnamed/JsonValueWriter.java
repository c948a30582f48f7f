/*
 * Keeps only the Writer it is given as its output; the configuration, serializers, indent and
 * pretty flag passed in are not stored.
 */
package unnamed;

import java.io.IOException;
import java.io.Writer;

/** Library residue (a JSON serializer's writer): not rebuilt. */
public final class JsonValueWriter {
    public final Writer out;

    public JsonValueWriter(Writer out, Object configuration, Object serializers, String indent, boolean pretty) {
        this.out = out;
    }

    /**
     * Both write and finish throw UnsupportedOperationException before touching out.
     */
    public void write(Object value) throws IOException {
        throw new UnsupportedOperationException();
    }

    public void finish() throws IOException {
        throw new UnsupportedOperationException();
    }
}
