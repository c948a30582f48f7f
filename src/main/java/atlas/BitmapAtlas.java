package atlas;

import java.util.ArrayList;
import java.util.List;

import filtering.TextureSettings;
import imagesource.AssetImageSource;

/** A texture atlas: images placed at pixel positions of one texture. */
public class BitmapAtlas {
    public final int width, height;
    public final TextureSettings settings;
    private final List<AssetImageSource> sources = new ArrayList<>();
    /** Whether the atlas is on the current GL context; the engine's frames upload it. */
    public volatile boolean uploaded;

    public BitmapAtlas(int width, int height, TextureSettings settings) {
        this.width = width;
        this.height = height;
        this.settings = settings;
    }

    /** Empties the atlas, before its images are placed. */
    public void prepare() {
        sources.clear();
        uploaded = false;
    }

    /** Adds the image, its top-left pixel at (x, y); only drawing, which this engine does not do, reads it there. */
    public void addSource(AssetImageSource source, int x, int y) {
        sources.add(source);
    }
}
