/*
 * Pairs an array of entries with a time value and can be sent through a Parcel. Appending builds a
 * new list and leaves the receiver unchanged. Two lists are equal when their entries match element
 * by element and their times match. The Parcel layout is the count, then each entry, then the
 * time, and the Parcel constructor reads it back in that order.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;
import java.util.List;

public final class TimedEntryList implements Parcelable {
	public static final Creator<TimedEntryList> CREATOR;
	public final TimedEntry[] entries;
	public final long timeUs;

    public TimedEntryList(final long timeUs, final TimedEntry... entries) {
        this.timeUs = timeUs;
        // The array is stored as given, without a copy.
        this.entries = entries;
    }

    public TimedEntryList(TimedEntry... entries) {
        // This value marks an unset time, and toString leaves the time out when it sees it.
        this(-9223372036854775807L, entries);
    }

    public TimedEntryList(final List entries) {
        // Every element must be a TimedEntry, or toArray throws ArrayStoreException.
        this((TimedEntry[]) entries.toArray(new TimedEntry[0]));
    }

    public TimedEntryList(final Parcel parcel) {
        // Reads must follow the order used by writeToParcel: count, then entries, then time.
        this.entries = new TimedEntry[parcel.readInt()];
        for (int i = 0; i < this.entries.length; ++i) {
            this.entries[i] = parcel.readParcelable(TimedEntry.class.getClassLoader());
        }
        this.timeUs = parcel.readLong();
    }

    public final TimedEntryList append(final TimedEntry... array) {
        // An empty argument returns this same instance rather than a copy.
        if (array.length == 0) {
            return this;
        }
        final TimedEntry[] entries = this.entries;
        // Example: 2 existing entries plus 3 new ones give an array of length 5, with the old
        // entries at 0–1 and the new ones at 2–4. The cast back works because copyOf keeps the
        // TimedEntry[] runtime type, and the time is carried over.
        final Object[] combined = Arrays.copyOf(entries, entries.length + array.length);
        System.arraycopy(array, 0, combined, entries.length, array.length);
        return new TimedEntryList(this.timeUs, (TimedEntry[]) combined);
    }

    public final TimedEntryList appendAll(final TimedEntryList other) {
        // A null list appends nothing and returns this same instance.
        if (other == null) {
            return this;
        }
        return this.append(other.entries);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o != null && TimedEntryList.class == o.getClass()) {
            final TimedEntryList list = (TimedEntryList) o;
            return Arrays.equals(this.entries, list.entries) && this.timeUs == list.timeUs;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Combines the time hash with the content hash of the array, times 31, so lists equal
        // under equals get the same hash.
        return Logger2.hashLong(this.timeUs) + Arrays.hashCode(this.entries) * 31;
    }

    @Override
    public final String toString() {
        final StringBuilder append = new StringBuilder().append("entries=").append(Arrays.toString(this.entries));
        final long timeUs = this.timeUs;
        String string;
        if (timeUs == -9223372036854775807L) {
            string = "";
        } else {
            string = ", presentationTimeUs=" + timeUs;
        }
        return append.append(string).toString();
    }

    @Override
    public final void writeToParcel(final Parcel parcel, final int n) {
        parcel.writeInt(this.entries.length);
        final TimedEntry[] entries = this.entries;
        for (int length = entries.length, i = 0; i < length; ++i) {
            parcel.writeParcelable((Parcelable) entries[i], 0);
        }
        parcel.writeLong(this.timeUs);
    }

    static {
        CREATOR = new ParcelCreator(5);
    }
}
