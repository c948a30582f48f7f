package com.ralvaria.kolb_general.playmenu;

import android.app.Activity;

/** Library residue (the play menu screen): not rebuilt. */
public abstract class PlayMenuActivity extends Activity {
    public int firstSetting;
    public int secondSetting;
}
