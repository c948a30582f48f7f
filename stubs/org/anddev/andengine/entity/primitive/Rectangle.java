package org.anddev.andengine.entity.primitive;

import org.anddev.andengine.entity.Entity;

/** AndEngine stand-in: a plain coloured rectangle (nothing is drawn). */
public class Rectangle extends Entity {
    public Rectangle(float x, float y, float width, float height) {
        super(x, y, width, height);
    }
}
