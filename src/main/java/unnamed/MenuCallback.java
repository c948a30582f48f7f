package unnamed;

import android.view.MenuItem;

/** Library residue (a menu host): not rebuilt. */
public interface MenuCallback {
    void onAttach(MenuOwner owner);

    void onBackPressed();

    boolean onMenuItemSelected(MenuOwner owner, MenuItem item);
}
