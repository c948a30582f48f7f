package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import java.util.List;

/** Library residue (the 'all' chip of a song list's filters): not rebuilt. */
public final class LayoutClickListener implements View.OnClickListener {
    public LayoutClickListener(View layout, List items, LessonData onFilterClicked, LinearLayout container, int tag) {
    }

    @Override
    public void onClick(View view) {
        throw new UnsupportedOperationException();
    }
}
