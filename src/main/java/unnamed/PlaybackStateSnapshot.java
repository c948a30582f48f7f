/*
 * Immutable value holding a playback position, the main and ad period identifiers with their
 * indices and track data, and two buffered amounts, compared and hashed by all ten fields.
 */
package unnamed;

import java.util.Arrays;

public final class PlaybackStateSnapshot {

    public final long positionUs;

    public final MediaTimeline mediaPeriodId;

    public final int periodIndex;

    public final long contentPositionUs;

    public final MediaTimeline adMediaPeriodId;

    public final int adGroupIndex;

    public final long totalBufferedDurationUs;

    public final long bufferedPositionUs;

    public final PeriodId tracks;

    public final PeriodId adTracks;

    /**
     * The parameter order differs from the field order: tracks comes fourth, after periodIndex,
     * and adTracks eighth, after adGroupIndex. Callers must follow this signature, not the field
     * list, or same-typed values land in the wrong fields unnoticed.
     */
    public PlaybackStateSnapshot(
            long positionUs,
            MediaTimeline mediaPeriodId,
            int periodIndex,
            PeriodId tracks,
           long contentPositionUs,
            MediaTimeline adMediaPeriodId,
            int adGroupIndex,
            PeriodId adTracks,
            long totalBufferedDurationUs,
            long bufferedPositionUs) {
        this.positionUs = positionUs;
        this.mediaPeriodId = mediaPeriodId;
        this.periodIndex = periodIndex;
        this.tracks = tracks;
        this.contentPositionUs = contentPositionUs;
        this.adMediaPeriodId = adMediaPeriodId;
        this.adGroupIndex = adGroupIndex;
        this.adTracks = adTracks;
        this.totalBufferedDurationUs = totalBufferedDurationUs;
        this.bufferedPositionUs = bufferedPositionUs;
    }

    @Override
    public boolean equals( Object other) {
        if (this == other) {
            return true;
        }

            if (null != other) {
                // This requires the exact same class. It then compares the six numeric fields
                // before the four object fields, so cheap mismatches return early; the object
                // fields go through ObjectUtil.areEqual.
                if (PlaybackStateSnapshot.class == other.getClass()) {
                    PlaybackStateSnapshot that = (PlaybackStateSnapshot) other;
                    return this.positionUs == that.positionUs
                            && this.periodIndex == that.periodIndex
                            && this.contentPositionUs == that.contentPositionUs
                            && this.adGroupIndex == that.adGroupIndex
                            && this.totalBufferedDurationUs == that.totalBufferedDurationUs
                            && this.bufferedPositionUs == that.bufferedPositionUs
                            && ObjectUtil.areEqual(this.mediaPeriodId, that.mediaPeriodId)
                            && ObjectUtil.areEqual(this.tracks, that.tracks)
                            && ObjectUtil.areEqual(this.adMediaPeriodId, that.adMediaPeriodId)
                            && ObjectUtil.areEqual(this.adTracks, that.adTracks);
                }
            }

        return false;
    }

    @Override
    public int hashCode() {
        // Hashes the same ten fields that equals compares, so equal snapshots get equal hashes.
        // The numbers are boxed into the array, and their order follows the constructor.
        return Arrays.hashCode(
                new Object[] {
                        positionUs,
                        mediaPeriodId,
                        periodIndex,
                        tracks,
                        contentPositionUs,
                        adMediaPeriodId,
                        adGroupIndex,
                        adTracks,
                        totalBufferedDurationUs,
                        bufferedPositionUs
                });
    }

}
