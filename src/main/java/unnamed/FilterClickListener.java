package unnamed;

import android.view.View;

/** Library residue (a kit list's buttons): not rebuilt. */
public final class FilterClickListener implements View.OnClickListener {
    public FilterClickListener(FilterViewHolder holder, Kit kit, int tag) {
    }

    @Override
    public void onClick(View view) {
        throw new UnsupportedOperationException();
    }
}
