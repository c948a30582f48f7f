package camera;

/** The part of the scene the camera shows, from (0, 0) to the given width and height. */
public class ScreenBounds {
    public final float left, top, right, bottom;

    public ScreenBounds(int width, int height) {
        left = 0;
        top = 0;
        right = width;
        bottom = height;
    }
}
