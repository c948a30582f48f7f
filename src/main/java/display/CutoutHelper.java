package display;

import android.view.WindowManager;

/** Display cutout settings of a window (API 28+). */
public final class CutoutHelper {
    private CutoutHelper() {
    }

    /** Lets the window extend into the cutout on the short edges. */
    public static void setShortEdges(WindowManager.LayoutParams attributes) {
        attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
    }
}
