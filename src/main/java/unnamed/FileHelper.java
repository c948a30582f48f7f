/*
 * Reads a whole file into memory at once and decodes it as UTF-8.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Files read. */
public final class FileHelper {
    private FileHelper() {
    }

    /**
     * A missing or unreadable file throws IOException to the caller.
     */
    public static String readText(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }
}
