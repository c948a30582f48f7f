/*
 * Unlike AndEngine's LoopEntityModifier, this one takes no loop count or loop listener, so it
 * always repeats endlessly and announces no loop.
 */
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.Entity;

/** AndEngine stand-in: repeats its modifier for ever (until the entity's modifiers are cleared). */
public class LoopEntityModifier implements IEntityModifier {
    private final IEntityModifier modifier;

    public LoopEntityModifier(IEntityModifier modifier) {
        this.modifier = modifier;
    }

    @Override
    public float onUpdate(float secondsElapsed, Entity entity) {
        float left = secondsElapsed;
        while (left > 0) {
            float used = modifier.onUpdate(left, entity);
            left -= used;
            if (!modifier.isFinished()) {
                break;
            }
            modifier.reset();
            if (used <= 0) {
                break;
            }
        }
        return secondsElapsed - left;
    }

    @Override
    public boolean isFinished() {
        return false;
    }

    @Override
    public void reset() {
        modifier.reset();
    }
}
