/*
 * Wraps another timeline in one of two modes fixed by the constructor. In mode 0 each period is
 * adjusted by whether its window is live, using a reused Window2 kept in payload. In mode 1 a
 * fixed WindowMetadata is stamped onto every window returned. Each override defers to
 * ForwardingTimeline when the other mode is active.
 */
package unnamed;

public final class TimelineWrapper extends ForwardingTimeline
{
    /**
     * Holds the Window2 in mode 0 and the WindowMetadata in mode 1. The casts below depend on this
     * pairing.
     */
    public final Object payload;
    public final int mode;
    
    public TimelineWrapper(final BaseTimeline baseTimeline) {
        super(baseTimeline);
        this.mode = 0;
        this.payload = new Window2();
    }
    
    public TimelineWrapper(final BaseTimeline baseTimeline, final WindowMetadata windowMetadata) {
        super(baseTimeline);
        this.mode = 1;
        this.payload = windowMetadata;
    }
    
    @Override
    public final Period getPeriod(final int n, final Period period, final boolean b) {
        switch (this.mode) {
            default: {
                return super.getPeriod(n, period, b);
            }
            case 0: {
                final Period f = this.timeline.getPeriod(n, period, b);
                // The window lookup reuses the payload window, so no window is allocated per call.
                if (this.timeline.getWindow(f.windowIndex, (Window2)this.payload, 0L).isLive()) {
                    // For a live window, the returned period is reset from the fields of the
                    // period passed in, with a final argument of true. Otherwise only
                    // isPlaceholder is set.
                    f.set(period.id, period.uid, period.windowIndex, period.durationUs, period.positionInWindowUs, true);
                }
                else {
                    f.isPlaceholder = true;
                }
                return f;
            }
        }
    }
    
    @Override
    public final Window2 getWindow(final int n, final Window2 window2, final long n2) {
        switch (this.mode) {
            default: {
                return super.getWindow(n, window2, n2);
            }
            case 1: {
                // The superclass fills the window first. Its metadata is then replaced, so callers
                // always see the stored WindowMetadata.
                super.getWindow(n, window2, n2);
                window2.metadata = (WindowMetadata)this.payload;
                return window2;
            }
        }
    }
}
