package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.Entity;

/** AndEngine stand-in: a change of an entity over time, ticked by the entity. */
public interface IEntityModifier {
    /** Advances by up to the given seconds and returns the seconds used. */
    float onUpdate(float secondsElapsed, Entity entity);

    boolean isFinished();

    /** Starts over. */
    void reset();
}
