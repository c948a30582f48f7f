package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Tag 2: the remove button of a sequencer track's row, which takes the row out of the grid. Tag 3
 * (the row of a switch list, library residue) does nothing.
 */
public final class ViewClickListener implements View.OnClickListener {
    private final int tag;
    private final Object holder;
    private final Object owner;

    public ViewClickListener(int tag, Object holder, Object owner) {
        this.tag = tag;
        this.holder = holder;
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        if (tag == 2) {
            ((Callback) ((TrackFilterAdapter) owner).aux).invoke(((RecyclerView.ViewHolder) holder).getBindingAdapterPosition());
        }
    }
}
