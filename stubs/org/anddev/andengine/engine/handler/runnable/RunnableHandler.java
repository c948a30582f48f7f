package org.anddev.andengine.engine.handler.runnable;

import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.engine.handler.IUpdateHandler;

/**
 * AndEngine stand-in: runnables posted from any thread, run in order on the next tick. Guarded by
 * this handler.
 */
public class RunnableHandler implements IUpdateHandler {
    public final List<Runnable> runnables = new ArrayList<>();

    public synchronized void postRunnable(Runnable runnable) {
        runnables.add(runnable);
    }

    @Override
    public void onUpdate(float secondsElapsed) {
        List<Runnable> due;
        synchronized (this) {
            due = new ArrayList<>(runnables);
            runnables.clear();
        }
        for (Runnable runnable : due) {
            runnable.run();
        }
    }

    @Override
    public synchronized void reset() {
        runnables.clear();
    }
}
