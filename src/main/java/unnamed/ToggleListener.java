package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** A tap on a sequencer track's row: the track is turned on or off (played or not). */
public final class ToggleListener implements View.OnClickListener {
    private final TrackFilterAdapter adapter;
    private final SequencerTrack item;

    public ToggleListener(int tag, RecyclerView.ViewHolder holder, TrackFilterAdapter adapter, SequencerTrack item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        item.enabled = !item.enabled;
        ((Callback) adapter.host).invoke(item);
    }
}
