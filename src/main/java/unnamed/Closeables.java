package unnamed;

import java.io.Closeable;
import kotlin.io.CloseableKt;

/** Closing a stream after a block (Kotlin's closeFinally). */
public final class Closeables {
    private Closeables() {
    }

    public static void close(Closeable closeable, Throwable cause) {
        CloseableKt.closeFinally(closeable, cause);
    }
}
