/*
 * Records a dropdown dismissal on the owning AccessibilityHelper. It marks the dropdown dirty,
 * stamps the time from SystemClock.uptimeMillis (which does not count deep sleep), then clears the
 * checked state.
 */
package unnamed;

import android.os.SystemClock;
import android.widget.AutoCompleteTextView;

public final class DropdownDismissListener implements AutoCompleteTextView.OnDismissListener
{
    public final AccessibilityHelper owner;
    
    public DropdownDismissListener(final AccessibilityHelper owner) {
        this.owner = owner;
    }
    
    @Override
    public final void onDismiss() {
        final AccessibilityHelper owner = this.owner;
        owner.dropdownDirty = true;
        owner.dismissedAt = SystemClock.uptimeMillis();
        owner.setChecked(false);
    }
}
