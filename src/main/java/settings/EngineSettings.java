package settings;

import camera.ScreenBounds;
import resolution.FixedResolution;

/** How the engine is set up: screen orientation, resolution, camera and sound. */
public class EngineSettings {
    /** The orientations, numbered from 1 in this order by the constructor. */
    public enum Orientation { LANDSCAPE, PORTRAIT, SENSOR_LANDSCAPE }

    public final Orientation orientation;
    public final FixedResolution resolution;
    public final ScreenBounds bounds;
    public boolean needsSound;
    public int soundFlags;

    public EngineSettings(int orientation, FixedResolution resolution, ScreenBounds bounds) {
        this.orientation = Orientation.values()[orientation - 1];
        this.resolution = resolution;
        this.bounds = bounds;
    }
}
