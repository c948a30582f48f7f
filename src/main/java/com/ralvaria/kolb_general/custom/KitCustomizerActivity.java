package com.ralvaria.kolb_general.custom;

import android.app.Activity;
import android.view.View;
import android.widget.ProgressBar;
import java.util.ArrayList;

/** The kit customizer screen, as far as its shared state is read and set from outside. */
public abstract class KitCustomizerActivity extends Activity {
    public static ArrayList items = new ArrayList();
    public static int selectedId;
    public static int volumeProgress;
    public static View controlsPanel;
    public static ProgressBar progressBar;
    public static View placeholderView;
}
