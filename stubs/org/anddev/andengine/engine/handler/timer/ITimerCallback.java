package org.anddev.andengine.engine.handler.timer;

/** AndEngine stand-in: told when a {@link TimerHandler}'s time has passed. */
public interface ITimerCallback {
    void onTimePassed(TimerHandler timerHandler);
}
