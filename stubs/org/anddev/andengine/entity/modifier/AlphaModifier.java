/*
 * Unlike AndEngine's AlphaModifier, this one takes no ease function or listener, so it always
 * fades linearly and announces no finish.
 */
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.Entity;

/** AndEngine stand-in: takes the entity's alpha linearly from one value to another. */
public class AlphaModifier implements IEntityModifier {
    private final float duration, fromAlpha, toAlpha;
    private float secondsPassed;
    private boolean finished;

    public AlphaModifier(float duration, float fromAlpha, float toAlpha) {
        this.duration = duration;
        this.fromAlpha = fromAlpha;
        this.toAlpha = toAlpha;
    }

    @Override
    public float onUpdate(float secondsElapsed, Entity entity) {
        if (finished) {
            return 0;
        }
        float used = Math.min(secondsElapsed, duration - secondsPassed);
        secondsPassed += used;
        finished = secondsPassed >= duration;
        entity.setAlpha(finished ? toAlpha : fromAlpha + (toAlpha - fromAlpha) * secondsPassed / duration);
        return used;
    }

    @Override
    public boolean isFinished() {
        return finished;
    }

    @Override
    public void reset() {
        secondsPassed = 0;
        finished = false;
    }
}
