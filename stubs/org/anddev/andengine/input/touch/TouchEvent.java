package org.anddev.andengine.input.touch;

import android.view.MotionEvent;

/** AndEngine stand-in: a touch of one pointer, in scene coordinates; the action is a
 * MotionEvent action (down, up, move, cancel). */
public class TouchEvent {
    private final int action;
    private final float x, y;
    private final int pointerId;

    public TouchEvent(int action, float x, float y, int pointerId) {
        this.action = action;
        this.x = x;
        this.y = y;
        this.pointerId = pointerId;
    }

    public int getAction() {
        return action;
    }

    public boolean isActionDown() {
        return action == MotionEvent.ACTION_DOWN;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public int getPointerID() {
        return pointerId;
    }
}
