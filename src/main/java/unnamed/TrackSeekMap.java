/*
 * Answers seek queries for one track id and reports a fixed duration. The data is two SparseArrays
 * keyed by track, one of time arrays and one of matching offset arrays. A query falls back to the
 * first stored track when trackId has no arrays.
 */
package unnamed;

import android.util.SparseArray;

import com.google.android.gms.internal.ads.zzahi;
import com.google.android.gms.internal.ads.zzahk;
import com.google.android.gms.internal.ads.zzahl;
import com.google.android.gms.internal.ads.zzfm;

public final class TrackSeekMap implements zzahk {
    public final long durationUs;
    public final long firstOffset;
    public final SparseArray sampleOffsetsByTrack;
    public final SparseArray sampleTimesByTrack;
    public final int trackId;

    public TrackSeekMap(SparseArray sampleTimesByTrack, SparseArray sampleOffsetsByTrack, long durationUs, long firstOffset, int trackId) {
        this.sampleTimesByTrack = sampleTimesByTrack;
        this.sampleOffsetsByTrack = sampleOffsetsByTrack;
        this.durationUs = durationUs;
        this.firstOffset = firstOffset;
        this.trackId = trackId;
    }

    @Override
    public final zzahi b(long j) {
        SparseArray sparseArray = this.sampleTimesByTrack;
        int i;
        long[] times = (long[]) sparseArray.get(this.trackId);
        SparseArray sparseArray2 = this.sampleOffsetsByTrack;
        long[] offsets = (long[]) sparseArray2.get(this.trackId);
        if (times == null || offsets == null) {
            times = (long[]) sparseArray.get(this.trackId);
            offsets = (long[]) sparseArray2.get(this.trackId);
            if (times == null || offsets == null) {
                times = (long[]) sparseArray.valueAt(0);
                offsets = (long[]) sparseArray2.valueAt(0);
            }
        }
        if (times.length == 0 || j < times[0]) {
            zzahl zzahl = new zzahl(0L, this.firstOffset);
            return new zzahi(zzahl, zzahl);
        }
        i = zzfm.s(times, j, true);
        zzahl zzahl2 = new zzahl(times[i], offsets[i]);
        return new zzahi(zzahl2, zzahl2);
    }

    @Override
    public final long zza() {
        return this.durationUs;
    }

    @Override
    public final boolean zzb() {
        return true;
    }
}
