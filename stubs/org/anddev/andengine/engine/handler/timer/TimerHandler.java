package org.anddev.andengine.engine.handler.timer;

import org.anddev.andengine.engine.handler.IUpdateHandler;

/**
 * AndEngine stand-in: calls its callback once, on the first tick at which the given seconds have
 * passed since it was registered or reset. {@link #reset()} arms it again.
 */
public class TimerHandler implements IUpdateHandler {
    private final float timerSeconds;
    private final ITimerCallback callback;
    private float secondsPassed;
    private boolean callbackTriggered;

    public TimerHandler(float timerSeconds, ITimerCallback callback) {
        this.timerSeconds = timerSeconds;
        this.callback = callback;
    }

    @Override
    public void onUpdate(float secondsElapsed) {
        if (callbackTriggered) {
            return;
        }
        secondsPassed += secondsElapsed;
        if (secondsPassed >= timerSeconds) {
            callbackTriggered = true;
            callback.onTimePassed(this);
        }
    }

    @Override
    public void reset() {
        callbackTriggered = false;
        secondsPassed = 0;
    }
}
