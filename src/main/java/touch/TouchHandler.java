package touch;

import android.view.MotionEvent;

import engine.Engine;

/**
 * Multi-touch: each pointer that goes down, moves or goes up becomes a touch event of its own, so
 * several pads can be played at once.
 */
public class TouchHandler {
    public Engine engine;

    /** The number is the build's tag for this handler; it selects nothing here. */
    public TouchHandler(int classTag) {
    }

    public boolean onTouch(MotionEvent event, float scaleX, float scaleY) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_MOVE) {
            for (int i = 0; i < event.getPointerCount(); i++) {
                engine.queueTouch(action, event.getX(i) * scaleX, event.getY(i) * scaleY, event.getPointerId(i));
            }
            return true;
        }
        if (action == MotionEvent.ACTION_POINTER_DOWN) {
            action = MotionEvent.ACTION_DOWN;
        } else if (action == MotionEvent.ACTION_POINTER_UP) {
            action = MotionEvent.ACTION_UP;
        } else if (action > MotionEvent.ACTION_CANCEL) {
            return false;
        }
        int index = event.getActionIndex();
        engine.queueTouch(action, event.getX(index) * scaleX, event.getY(index) * scaleY, event.getPointerId(index));
        return true;
    }
}
