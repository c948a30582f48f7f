package org.anddev.andengine.engine;

import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.engine.handler.runnable.RunnableHandler;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;

/**
 * AndEngine stand-in (AndEngine is not served): the engine. It draws nothing. Its update thread
 * starts with it and, while {@link #running}, ticks about 60 times a second with the seconds elapsed
 * since the last tick: it runs the runnables posted to it, its update handlers, the touch events
 * queued by the render view (delivered to the scene in scene coordinates) and then the scene.
 */
public class Engine {
    /** Guarded by this engine. */
    public boolean running;
    /** System.nanoTime() of the last tick. */
    public long lastTick;
    public Scene scene;
    /** The surface size the GL thread reports. */
    public int width, height;
    public final RunnableHandler runnableQueue = new RunnableHandler();
    /** Touch events waiting for the next tick; guarded by the list. */
    public final List<TouchEvent> queuedEvents = new ArrayList<>();
    public final Thread updateThread;

    private final List<IUpdateHandler> updateHandlers = new CopyOnWriteArrayList<>();
    private final float cameraWidth, cameraHeight;

    public Engine(float cameraWidth, float cameraHeight) {
        this.cameraWidth = cameraWidth;
        this.cameraHeight = cameraHeight;
        updateThread = new Thread(this::runUpdates, "UpdateThread");
        updateThread.setDaemon(true);
        updateThread.start();
    }

    private void runUpdates() {
        try {
            while (!Thread.interrupted()) {
                float seconds = -1;
                synchronized (this) {
                    if (running) {
                        long now = System.nanoTime();
                        seconds = (now - lastTick) / 1e9f;
                        lastTick = now;
                    }
                }
                if (seconds >= 0) {
                    onUpdate(seconds);
                }
                Thread.sleep(16);
            }
        } catch (InterruptedException e) {
            // the engine is shut down
        }
    }

    protected void onUpdate(float seconds) {
        runnableQueue.onUpdate(seconds);
        for (IUpdateHandler handler : updateHandlers) {
            handler.onUpdate(seconds);
        }
        List<TouchEvent> events;
        synchronized (queuedEvents) {
            events = new ArrayList<>(queuedEvents);
            queuedEvents.clear();
        }
        Scene current = scene;
        if (current != null) {
            for (TouchEvent event : events) {
                current.onSceneTouchEvent(event);
            }
            current.onUpdate(seconds);
        }
    }

    public void registerUpdateHandler(IUpdateHandler handler) {
        updateHandlers.add(handler);
    }

    public void unregisterUpdateHandler(IUpdateHandler handler) {
        updateHandlers.remove(handler);
    }

    public void clearUpdateHandlers() {
        updateHandlers.clear();
    }

    public void runOnUpdateThread(Runnable runnable) {
        runnableQueue.postRunnable(runnable);
    }

    /** A touch on a view of the given size, which shows the whole camera. */
    public boolean onTouch(MotionEvent event, int viewWidth, int viewHeight) {
        float scaleX = viewWidth > 0 ? cameraWidth / viewWidth : 1;
        float scaleY = viewHeight > 0 ? cameraHeight / viewHeight : 1;
        return onTouchEvent(event, scaleX, scaleY);
    }

    /** Single touch: the first pointer's down, move, up and cancel are queued, scaled to the scene. */
    protected boolean onTouchEvent(MotionEvent event, float scaleX, float scaleY) {
        int action = event.getActionMasked();
        if (action > MotionEvent.ACTION_CANCEL) {
            return false;
        }
        queueTouch(action, event.getX() * scaleX, event.getY() * scaleY, event.getPointerId(0));
        return true;
    }

    public void queueTouch(int action, float x, float y, int pointerId) {
        synchronized (queuedEvents) {
            queuedEvents.add(new TouchEvent(action, x, y, pointerId));
        }
    }

    /** A frame on the GL thread: nothing is drawn. */
    public void runPending(GL10 gl) throws InterruptedException {
    }
}
