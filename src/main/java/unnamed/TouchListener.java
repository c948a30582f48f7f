package unnamed;

import android.view.MotionEvent;
import android.view.View;

/** Library residue (a switch list's drag handle): not rebuilt. */
public final class TouchListener implements View.OnTouchListener {
    public TouchListener(int tag, TrackFilterAdapter adapter, SwitchViewHolder holder) {
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        throw new UnsupportedOperationException();
    }
}
