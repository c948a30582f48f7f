/*
 * Unlike AndEngine's SequenceEntityModifier, this one takes no listener, so nothing is told when
 * each modifier in it starts or finishes.
 */
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.Entity;

/** AndEngine stand-in: runs its modifiers one after the other. */
public class SequenceEntityModifier implements IEntityModifier {
    private final IEntityModifier[] modifiers;
    private int current;

    public SequenceEntityModifier(IEntityModifier... modifiers) {
        this.modifiers = modifiers;
    }

    @Override
    public float onUpdate(float secondsElapsed, Entity entity) {
        float left = secondsElapsed;
        while (current < modifiers.length) {
            IEntityModifier modifier = modifiers[current];
            left -= modifier.onUpdate(left, entity);
            if (!modifier.isFinished()) {
                break;
            }
            current++;
            if (left <= 0) {
                break;
            }
        }
        return secondsElapsed - left;
    }

    @Override
    public boolean isFinished() {
        return current >= modifiers.length;
    }

    @Override
    public void reset() {
        current = 0;
        for (IEntityModifier modifier : modifiers) {
            modifier.reset();
        }
    }
}
