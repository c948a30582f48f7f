package unnamed;

import android.content.Context;

/** Library residue (a media or image loader request): not rebuilt. */
public abstract class DataSpec {
    public Object context;

    public abstract void setData(Context context);

    public abstract Object createLoader(Class modelClass, Class dataClass);
}
