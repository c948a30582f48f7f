/*
 * Binds an integer id to one View property so that code driving AnimatedFloatProperty can read and
 * write it as a float: 0 alpha, 1 scaleX, 2 scaleY, 3 rotation, 4 rotationX, and any other id
 * rotationY.
 */
package unnamed;

import android.view.View;

public final class ViewProperty extends AnimatedFloatProperty {
    // Selects which View property this instance reads and writes.
    public final int id;

    public ViewProperty(int i) {
        this.id = i;
    }

    @Override
    public final float getValue(Target target) {
        // target must be a View at runtime; otherwise the cast throws ClassCastException.
        switch (this.id) {
            case 0:
                return ((View) target).getAlpha();
            case 1:
                return ((View) target).getScaleX();
            case 2:
                return ((View) target).getScaleY();
            case 3:
                return ((View) target).getRotation();
            case 4:
                return ((View) target).getRotationX();
            default:
                return ((View) target).getRotationY();
        }
    }

    @Override
    public final void setValue(Target target, float f) {
        // Uses the same id mapping as getValue, so a value read can be written back to the same
        // property; an id outside 0–4, such as 9, writes rotationY.
        switch (this.id) {
            case 0:
                ((View) target).setAlpha(f);
                return;
            case 1:
                ((View) target).setScaleX(f);
                return;
            case 2:
                ((View) target).setScaleY(f);
                return;
            case 3:
                ((View) target).setRotation(f);
                return;
            case 4:
                ((View) target).setRotationX(f);
                return;
            default:
                ((View) target).setRotationY(f);
        }
    }
}
