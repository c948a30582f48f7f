package com.ralvaria.kolb_general;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;
import android.view.WindowManager;

/** Shows dialogs over an immersive screen without bringing the system bars back. */
public class DialogHelper {

    /**
     * The dialog's window is shown unfocusable, takes the activity's system UI flags and only then
     * becomes focusable, so showing it does not leave immersive mode.
     */
    public static void showDialogImmersive(Dialog dialog, Activity activity) {
        Window window = dialog.getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        dialog.show();
        window.getDecorView().setSystemUiVisibility(activity.getWindow().getDecorView().getSystemUiVisibility());
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }
}
