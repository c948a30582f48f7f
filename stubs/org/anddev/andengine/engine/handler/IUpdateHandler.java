package org.anddev.andengine.engine.handler;

/** AndEngine stand-in: something ticked with the seconds elapsed since its last tick. */
public interface IUpdateHandler {
    void onUpdate(float secondsElapsed);

    void reset();
}
