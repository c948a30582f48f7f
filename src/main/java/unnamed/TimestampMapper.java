/*
 * Adds timestamp-to-time lookup, total duration and frame count to a seek map.
 */
package unnamed;

public  interface TimestampMapper extends SeekMapBase {
    long getTimeUs(long tsUs);
    long getDurationUs();
    int getFrameCount();
}
