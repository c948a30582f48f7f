package unnamed;

import android.app.Activity;

/** Library residue (the play menu's settings): not rebuilt. */
public abstract class PlayMenuSettings {
    public boolean loaded;
    public int firstSetting;
    public int secondSetting;

    public static PlayMenuSettings getInstance() {
        throw new UnsupportedOperationException();
    }

    public abstract void load(Activity activity);
}
