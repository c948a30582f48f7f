/*
 * Applies a stored mode to a PlaybackMetrics target: it always records the mode as the reason and,
 * for mode 1 only, also sets seeking.
 */
package unnamed;

public final class StateApplier implements Consumer {
    public final int mode;

    public StateApplier(PlaybackStateSnapshot playbackStateSnapshot, int mode, Owner owner, Owner owner2) {
        this.mode = mode;
    }

    @Override
    public final void invoke(Object holder) {
        // The holder must be a PlaybackMetrics at runtime, or the cast throws.
        PlaybackMetrics target = (PlaybackMetrics) (ConfigHolder) holder;
        int mode = this.mode;
        if (mode == 1) {
            target.seeking = true;
        }
        target.reason = mode;
    }
}
