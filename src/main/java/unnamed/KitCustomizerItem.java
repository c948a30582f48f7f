package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/** Library residue (an item of the kit customizer): not rebuilt. */
public final class KitCustomizerItem {
    public Integer id;
    public ImageView imageView;
    public Drawable originalDrawable;
    public float volume;
}
