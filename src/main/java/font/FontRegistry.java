package font;

import java.util.ArrayList;
import java.util.List;

/** The fonts loaded on the GL context and those waiting to be loaded again; guarded by lock. */
public final class FontRegistry {
    public static Object lock = new Object();
    public static final List<FontEntry> loadedFonts = new ArrayList<>();
    public static final List<FontEntry> fontsToReload = new ArrayList<>();

    private FontRegistry() {
    }
}
