package insets;

import android.view.Window;
import android.view.WindowInsetsController;

import androidx.core.view.WindowInsetsControllerCompat;

import keyboard.KeyboardController;

/** Hides and shows a window's system bars (androidx WindowInsetsControllerCompat). */
public class InsetsController {
    /** The window of a controller made from the platform one (API 30+). */
    public Window window;
    private final WindowInsetsControllerCompat controller;

    public InsetsController(WindowInsetsController platformController, KeyboardController keyboard) {
        controller = WindowInsetsControllerCompat.toWindowInsetsControllerCompat(platformController);
    }

    public InsetsController(Window window, KeyboardController keyboard) {
        this.window = window;
        controller = new WindowInsetsControllerCompat(window, keyboard.view);
    }

    /** Hides the given WindowInsetsCompat.Type bars (3: status and navigation bars). */
    public void hide(int types) {
        controller.hide(types);
    }

    /** Hidden bars come back for a moment on a swipe from the edge. */
    public void applyTransientBarsBehavior() {
        controller.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
    }
}
