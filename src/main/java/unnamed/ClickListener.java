package unnamed;

import android.view.View;

/** Library residue (the kit customizer's add button): not rebuilt. */
public final class ClickListener implements View.OnClickListener {
    public ClickListener(int tag, TrackFilterAdapter adapter) {
    }

    @Override
    public void onClick(View view) {
        throw new UnsupportedOperationException();
    }
}
