/*
 * On each scroll of the observed view tree, either updates an anchored popup's arrows or passes
 * the target to another handler, as chosen by kind. For kind 0 it shows the arrow on the side of
 * the popup that faces its anchor. It skips that work when the popup class is disabled in
 * ErrorReporter, and it reports any throwable there instead of letting it escape the callback.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.PopupWindow;

public final class ScrollRepositionListener implements ViewTreeObserver.OnScrollChangedListener {

    public final Object target;
    /**
     * 0 means target is an AnchoredPopup; any other value hands target to a static handler.
     */
    public final int kind;

    public ScrollRepositionListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onScrollChanged() {
        switch (kind) {
            case 0:
                AnchoredPopup popup = (AnchoredPopup) target;

                if (ErrorReporter.disabledClasses.contains(AnchoredPopup.class)) {
                    return;
                }
                try {
                    // Arrows change only while the anchor is still referenced and the window is
                    // showing.
                    if (popup.anchorRef.get() != null) {
                        PopupWindow timer = popup.popupWindow;
                        if (timer != null) {
                            if (timer.isShowing()) {
                                boolean isOverlapAnchor = timer.isAboveAnchor();
                                PopupContent popUpClass = popup.content;
                                // A popup above its anchor shows the bottom arrow and hides the
                                // top one, and a popup below does the reverse. INVISIBLE rather
                                // than GONE keeps each arrow's space in the layout.
                                if (isOverlapAnchor) {
                                    if (popUpClass == null) break;
                                    popUpClass.topArrow.setVisibility(View.INVISIBLE);
                                    popUpClass.bottomArrow.setVisibility(View.VISIBLE);
                                } else {
                                    if (popUpClass != null) {
                                        popUpClass.topArrow.setVisibility(View.VISIBLE);
                                        popUpClass.bottomArrow.setVisibility(View.INVISIBLE);
                                    }
                                }
                            }
                        }
                    }
                } catch (Throwable th) {
                    ErrorReporter.report(AnchoredPopup.class, th);
                }
                break;

            default:
                com.vungle.ads.internal.ui.view.d.b((com.vungle.ads.internal.ui.view.d) target);
                break;

        }
    }
}
