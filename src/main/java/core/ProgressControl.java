package core;

import shape.RectangleShape;

/** A progress bar of the HUD: a bar that fills its track from the left. */
public class ProgressControl extends RectangleShape {
    private static final float ANIMATION_SECONDS = 0.3f;

    public final RectangleShape track;
    private float targetWidth, speed;

    public ProgressControl(float x, float y, float width, float height) {
        super(x, y, 0, height);
        track = new RectangleShape(x, y, width, height);
    }

    /** Fills the given fraction of the track, at once or over 0.3 s. */
    public void setProgress(float progress, boolean animate) {
        targetWidth = track.getWidth() * progress;
        speed = Math.abs(targetWidth - width) / ANIMATION_SECONDS;
        if (!animate) {
            width = targetWidth;
        }
    }

    @Override
    public void onUpdate(float secondsElapsed) {
        super.onUpdate(secondsElapsed);
        float step = speed * secondsElapsed;
        width = width < targetWidth ? Math.min(targetWidth, width + step) : Math.max(targetWidth, width - step);
    }
}
