/*
 * Keeps the kit customizer screen's shared state in public static fields: an untyped item list,
 * the selected id, a volume progress and three views that any code can read or replace.
 */
package com.ralvaria.kolb_general.custom;

import android.app.Activity;
import android.view.View;
import android.widget.ProgressBar;
import java.util.ArrayList;

/** Library residue (the kit customizer screen): not rebuilt. */
public abstract class KitCustomizerActivity extends Activity {
    public static ArrayList items = new ArrayList();
    public static int selectedId;
    public static int volumeProgress;
    public static View controlsPanel;
    public static ProgressBar progressBar;
    public static View placeholderView;
}
