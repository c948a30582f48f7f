package unnamed;

import android.view.View;

/** Library residue (a RecyclerView layout helper): not rebuilt. */
public interface ViewBoundsCallback {
    int getPaddingStart();

    int getViewLeft(View view);

    int getViewRight(View view);

    View getChildViewAt(int index);

    int getViewEnd();
}
