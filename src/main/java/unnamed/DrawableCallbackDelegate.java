/*
 * Relays the callbacks of a wrapped child drawable to the owning DelegatingDrawable, so the
 * child's invalidate, schedule and unschedule requests are issued as the owner's own; the child
 * argument is ignored in each.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public final class DrawableCallbackDelegate implements Drawable.Callback {

    public final DelegatingDrawable owner;

    public DrawableCallbackDelegate(DelegatingDrawable drawable) {
        this.owner = drawable;
    }

    @Override // android.graphics.drawable.Drawable.Callback
    public final void invalidateDrawable(Drawable what) {
        this.owner.invalidateSelf();
    }

    @Override // android.graphics.drawable.Drawable.Callback
    public final void scheduleDrawable(Drawable who, Runnable what, long when) {
        this.owner.scheduleSelf(what, when);
    }

    @Override // android.graphics.drawable.Drawable.Callback
    public final void unscheduleDrawable(Drawable who, Runnable what) {
        this.owner.unscheduleSelf(what);
    }
}
