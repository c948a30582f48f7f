package unnamed;

import android.content.Context;

/** Library residue (the song and lesson lists' last filters): not rebuilt. */
public interface StoreProvider {
    Store get(Context context);
}
