package org.anddev.andengine.ui.activity;

import androidx.appcompat.app.AppCompatActivity;

import org.anddev.andengine.engine.Engine;

/** AndEngine stand-in: an activity whose layout holds the render view of its engine. */
public abstract class LayoutGameActivity extends AppCompatActivity {
    public abstract Engine getEngine();

    /** Runs the runnable on the engine's update thread, at its next tick. */
    public void runOnUpdateThread(Runnable runnable) {
        getEngine().runOnUpdateThread(runnable);
    }
}
