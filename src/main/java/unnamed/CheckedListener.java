/*
 * Listens for a compound button's checked change; the constructor takes a tag, a track and an
 * adapter but keeps none of them.
 */
package unnamed;

import android.widget.CompoundButton;

/** Library residue (a switch list's switch): not rebuilt. */
public final class CheckedListener implements CompoundButton.OnCheckedChangeListener {
    public CheckedListener(int tag, SequencerTrack item, TrackFilterAdapter adapter) {
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        throw new UnsupportedOperationException();
    }
}
