package insets;

import android.view.Window;

import keyboard.KeyboardController;

/** The controller for API 26 to 29, where the window's flags are set directly. */
public class InsetsControllerApi26 extends InsetsController {
    public InsetsControllerApi26(Window window, KeyboardController keyboard) {
        super(window, keyboard);
    }
}
