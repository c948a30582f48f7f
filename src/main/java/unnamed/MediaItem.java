/*
 * Immutable description of a media item: a URI, a media id, subtitles, an optional custom cache
 * key, stream keys and a duration in microseconds, with equality and hashing over those fields.
 */
package unnamed;

import android.net.Uri;

import java.util.List;

public final class MediaItem {
    public final String customCacheKey;
    public final long durationUs;
    public final String mediaId;
    public final List subtitles;
    public final StreamKeyList streamKeys;
    public final Uri uri;

    static {
        MessageBuilder.fieldNumbers(0, 1, 2, 3, 4);
        BinarySearchUtil.reserveField(5);
        BinarySearchUtil.reserveField(6);
        BinarySearchUtil.reserveField(7);
    }

    public MediaItem(Uri uri, String str, ItemMetadata itemMetadata, List list, String str2, StreamKeyList streamKeyList, long j) {
        this.uri = uri;
        this.mediaId = Assertions.checkNotEmpty(str);
        this.subtitles = list;
        this.customCacheKey = str2;
        this.streamKeys = streamKeyList;
        StreamKeyListBuilder builder = StreamKeyList.builder();
        // getClass() on each element makes construction fail with a NullPointerException when the
        // stream-key list holds a null; the built list is not stored, and streamKeys keeps the
        // list that was passed in.
        for (int i = 0; i < streamKeyList.size(); i++) {
            ((StreamKey) streamKeyList.get(i)).getClass();
            builder.add(new StreamKey());
        }
        builder.build();
        this.durationUs = j;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MediaItem)) {
            return false;
        }
        MediaItem mediaItem = (MediaItem) obj;
        // Nullable strings are compared with BinarySearchUtil.equal; the duration is compared as a
        // boxed Long against the autoboxed other value.
        return this.uri.equals(mediaItem.uri) && BinarySearchUtil.equal(this.mediaId, mediaItem.mediaId) && BinarySearchUtil.equal(null, null) && this.subtitles.equals(mediaItem.subtitles) && BinarySearchUtil.equal(this.customCacheKey, mediaItem.customCacheKey) && this.streamKeys.equals(mediaItem.streamKeys) && Long.valueOf(this.durationUs).equals(mediaItem.durationUs);
    }

    @Override
    public final int hashCode() {
        int hash = this.uri.hashCode() * 31;
        String str = this.mediaId;
        // 29791 is 31 cubed, which gives the same result as three steps of multiplying by 31 with
        // two zero terms skipped.
        int hash2 = (hash + (str == null ? 0 : str.hashCode())) * 29791;
        int hash3 = (this.subtitles.hashCode() + hash2) * 31;
        String str2 = this.customCacheKey;
        int hash4 = (hash3 + (str2 != null ? str2.hashCode() : 0)) * 31;
        // The 31L makes the arithmetic long, and the cast keeps the low 32 bits of the sum with
        // durationUs.
        return (int) ((this.streamKeys.hashCode() + hash4) * 31 * 31L + this.durationUs);
    }
}
