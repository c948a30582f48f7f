package resolution;

/** A fixed render resolution, in pixels. */
public class FixedResolution {
    public int width;
    public int height;
}
