/*
 * A Runnable built from a tab index, a context, a list of items, a filter callback and a
 * horizontal scroll view.
 */
package unnamed;

import android.content.Context;
import android.widget.HorizontalScrollView;
import java.util.List;

/** Library residue (a song list's filters): not rebuilt. */
public final class ScrollRunnable implements Runnable {
    public ScrollRunnable(int tabIndex, Context context, List items, LessonData onFilterClicked, HorizontalScrollView scrollView) {
    }

    @Override
    public void run() {
        throw new UnsupportedOperationException();
    }
}
