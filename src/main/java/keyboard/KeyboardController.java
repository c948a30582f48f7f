package keyboard;

import android.view.View;

/** The soft keyboard of a window, reached through a view of it (the decor view). */
public class KeyboardController {
    public final View view;

    public KeyboardController(View view) {
        this.view = view;
    }
}
