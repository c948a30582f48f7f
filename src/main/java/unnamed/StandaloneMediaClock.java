/*
 * Keeps a media position that, once started, advances with real time scaled by the playback speed:
 * the stored base position plus the time elapsed since baseRealtimeMs. Changing speed while
 * running first folds the elapsed time into the base, so time already played counts at the old
 * speed.
 */
package unnamed;

import android.os.SystemClock;

public final class StandaloneMediaClock implements PlaybackClock {
    public final ClockSource clock;
    public long baseRealtimeMs;
    public PlaybackRate playbackParameters;
    public long positionUs;
    public boolean started;

    public StandaloneMediaClock(ClockSource clockSource) {
        this.clock = clockSource;
        this.playbackParameters = PlaybackRate.DEFAULT;
    }

    @Override
    public final void setPlaybackParameters(PlaybackRate playbackRate) {
        if (this.started) {
            resetPosition(getPositionUs());
        }
        this.playbackParameters = playbackRate;
    }

    /**
     * While running, this also restarts the baseline, so elapsed time is not added twice.
     */
    public final void resetPosition(long j) {
        this.positionUs = j;
        if (this.started) {
            this.clock.getClass();
            this.baseRealtimeMs = SystemClock.elapsedRealtime();
        }
    }

    @Override
    public final PlaybackRate getPlaybackParameters() {
        return this.playbackParameters;
    }

    @Override
    public final long getPositionUs() {
        long positionUs = this.positionUs;
        if (!this.started) {
            return positionUs;
        }
        this.clock.getClass();
        long jElapsedRealtime = SystemClock.elapsedRealtime() - this.baseRealtimeMs;
        PlaybackRate playbackRate = this.playbackParameters;
        // At speed 1 the elapsed milliseconds go through msToUs; other speeds multiply them by
        // scaledUsPerMs.
        return positionUs + (playbackRate.speed == 1.0f ? BinarySearchUtil.msToUs(jElapsedRealtime) : jElapsedRealtime * playbackRate.scaledUsPerMs);
    }

    public final void start() {
        // Repeated start calls keep the original baseline.
        if (this.started) {
            return;
        }
        this.clock.getClass();
        this.baseRealtimeMs = SystemClock.elapsedRealtime();
        this.started = true;
    }
}
