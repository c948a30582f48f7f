package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;
import java.util.List;

/** Library residue (a filter chip of a song list, an image of the kit customizer): not rebuilt. */
public final class ItemClickListener implements View.OnClickListener {
    public ItemClickListener(LinearLayout allButton, LinearLayout container, LinearLayout item, int tabIndex, String filter,
                             View layout, List items, LessonData onFilterClicked) {
    }

    public ItemClickListener(int index, TrackFilterAdapter adapter, Drawable drawable, String name, String path) {
    }

    @Override
    public void onClick(View view) {
        throw new UnsupportedOperationException();
    }
}
