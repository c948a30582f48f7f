package base;

import org.anddev.andengine.ui.activity.LayoutGameActivity;

/**
 * The base of the game screens: an AndEngine {@link LayoutGameActivity} (so the engine's timers and
 * update-thread runnables reach the subclass's engine through getEngine()) and an AppCompatActivity.
 */
public abstract class GameActivity extends LayoutGameActivity {
    /** The number is the build's tag for the subclass; it selects nothing here. */
    public GameActivity(int classTag) {
    }
}
