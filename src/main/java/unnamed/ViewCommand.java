package unnamed;

import android.view.View;

/** Library residue (a view pager's accessibility action): not rebuilt. */
public interface ViewCommand {
    boolean onPreviousPage(View view);
}
