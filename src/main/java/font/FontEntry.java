package font;

/** A font whose glyphs live on the GL context; it must be loaded again on a new one. */
public class FontEntry {
    private boolean loaded;

    public boolean isLoaded() {
        return loaded;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }
}
