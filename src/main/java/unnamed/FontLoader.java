/*
 * Resolves a font resource id to a Typeface through ResourcesCompat, and the context supplies the
 * resources.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import androidx.core.content.res.ResourcesCompat;

/** A font resource. */
public final class FontLoader {
    private FontLoader() {
    }

    public static Typeface load(int id, Context context) {
        return ResourcesCompat.getFont(context, id);
    }
}
