package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import br.com.dalvelio.realpercussion.R;

/** A row of the sequencer's track list: the track's name, its on/off icon and its remove button. */
public final class TrackViewHolder extends RecyclerView.ViewHolder {
    public final View container;
    public final TextView titleView;
    public final ImageView icon;
    public final View removeButton;

    public TrackViewHolder(View view) {
        super(view);
        container = view.findViewById(R.id.track_container);
        titleView = view.findViewById(R.id.track_title);
        icon = view.findViewById(R.id.track_icon);
        removeButton = view.findViewById(R.id.track_remove);
    }
}
