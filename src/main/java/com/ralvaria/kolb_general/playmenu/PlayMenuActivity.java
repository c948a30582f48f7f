package com.ralvaria.kolb_general.playmenu;

import android.app.Activity;

/** The play menu screen, as far as its two settings are set from outside. */
public abstract class PlayMenuActivity extends Activity {
    public int firstSetting;
    public int secondSetting;
}
