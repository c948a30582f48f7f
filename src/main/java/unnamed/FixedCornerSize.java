/*
 * Gives a rectangle a corner radius equal to the fixed radius, limited to between zero and half
 * the rectangle's shorter side. Two instances are equal when their radii are equal.
 */
package unnamed;

import android.graphics.RectF;

import java.util.Arrays;

public final class FixedCornerSize implements CornerSizeResolver {
    public final float radius;

    public FixedCornerSize(float radius) {
        this.radius = radius;
    }

    @Override
    public final float resolve(RectF rectF) {
        float min = Math.min(rectF.width() / 2.0f, rectF.height() / 2.0f);
        float f = this.radius;
        // Example: radius 30 on a 40 by 100 rectangle gives min 20, so 20 is returned. Radius -5
        // gives 0, and radius 10 is returned unchanged.
        return f < 0.0f ? 0.0f : f > min ? min : f;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FixedCornerSize)) {
            return false;
        }
        FixedCornerSize cornerSize = (FixedCornerSize) obj;
        return this.radius == cornerSize.radius;
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{Float.valueOf(this.radius)});
    }
}
