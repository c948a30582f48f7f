package unnamed;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

/** Library residue (a kit list's row): not rebuilt. */
public final class FilterViewHolder extends RecyclerView.ViewHolder {
    public final TrackFilterAdapter adapter;

    public FilterViewHolder(TrackFilterAdapter adapter, View view, TrackFilterAdapter owner) {
        super(view);
        this.adapter = adapter;
    }
}
