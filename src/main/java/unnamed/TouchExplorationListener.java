/*
 * Keeps a view's accessibility importance in step with touch exploration, for owners whose text
 * view is not editable.
 */
package unnamed;

import android.view.accessibility.AccessibilityManager;
import android.widget.TextView;

public final class TouchExplorationListener implements AccessibilityManager.TouchExplorationStateChangeListener {
    public final AccessibilityHelper owner;

    public TouchExplorationListener(AccessibilityHelper ownerVar) {
        this.owner = ownerVar;
    }

    @Override
    public final void onTouchExplorationStateChanged(boolean z) {
        TextView textView = this.owner.textView;
        // Only a non-editable text view changes the view's accessibility importance
        if (textView != null && textView.getInputType() == 0) {
            // With touch exploration on, the view gets IMPORTANT_FOR_ACCESSIBILITY_NO (2); with it
            // off, it gets YES (1).
            this.owner.view.setImportantForAccessibility(z ? 2 : 1);
        }
    }
}
