package unnamed;

import android.content.Context;
import android.content.res.Resources;

/** Sizes as the library's screens lay them out. */
public final class NumberFormats {
    private NumberFormats() {
    }

    /** Density-independent pixels in pixels, at the display's density. */
    public static int dp(int value) {
        return Math.round(value * Resources.getSystem().getDisplayMetrics().density);
    }

    /** Library residue (the kit customizer): not rebuilt. */
    public static boolean isEnabled(Context context) {
        throw new UnsupportedOperationException();
    }
}
