/*
 * Serves payload from upstream while read alternates between two phases. In one phase it hands out
 * up to blockSize payload bytes. Once bytesRemaining reaches zero, it first consumes a header byte
 * and its metadata block. Each non-empty block goes to the SampleTarget's TrackOutput as a single
 * timestamped sample, and the target's sawSample flag records that one was written. The URI,
 * response headers and transfer listeners pass straight through to upstream.
 */
package unnamed;

import android.net.Uri;

import java.util.Map;
import java.util.Objects;

/**
 * Wraps a {@link DataSource} whose stream carries a length-prefixed metadata block after every
 * {@code blockSize} bytes of payload; the blocks are handed to the sample target and removed from
 * the data returned by {@link #read}.
 */
public final class TrackSampleDataSource implements DataSource {

  public final DataSource upstream;
  public final SampleTarget trackOutput;
  public final int blockSize;
  public final byte[] sampleBuffer;

  /**
   * Payload bytes left before the next metadata header. Starting at blockSize means the stream
   * opens with payload rather than a header.
   */
  public int bytesRemaining;

  public TrackSampleDataSource(DataSource upstream, int blockSize, SampleTarget trackOutput) {
    Assertions.checkArgument(blockSize > 0);
    this.upstream = upstream;
    this.blockSize = blockSize;
    this.trackOutput = trackOutput;
    sampleBuffer = new byte[1];
    bytesRemaining = blockSize;
  }

  @Override
  public void addTransferListener(TransferListener transferListener) {
    Objects.requireNonNull(transferListener);
    upstream.addTransferListener(transferListener);
  }

  @Override
  public long open(DataSpec dataSpec) {
    throw new UnsupportedOperationException();
  }

  @Override
  public int read(byte[] buffer, int offset, int length) {
    if (bytesRemaining == 0) {
      // Read the length byte of the next block, counted in units of 16 bytes.
      if (upstream.read(sampleBuffer, 0, 1) == -1) {
        return -1;
      }
      // A byte of 3 means 48 bytes follow and 0xFF means 4080. A 0 means an empty block with no
      // further read.
      int sampleSize = (sampleBuffer[0] & 0xFF) << 4;
      if (sampleSize != 0) {
        byte[] sampleData = new byte[sampleSize];
        int bytesRead = 0;
        int remainingBytesToRead = sampleSize;
        while (remainingBytesToRead > 0) {
          int sampleBytesRead = upstream.read(sampleData, bytesRead, remainingBytesToRead);
          // An early end of stream returns -1 with bytesRemaining still 0, so a later read tries a
          // new header.
          if (sampleBytesRead == -1) {
            return -1;
          }
          bytesRead += sampleBytesRead;
          remainingBytesToRead -= sampleBytesRead;
        }
        // Trim padding.
        while (sampleSize > 0 && sampleData[sampleSize - 1] == 0) {
          sampleSize--;
        }
        // A block made only of zero bytes trims to nothing and produces no sample.
        if (sampleSize > 0) {
          ParsableByteArray sample = new ParsableByteArray(sampleData, sampleSize);
          SampleTarget target = trackOutput;
          // The first sample uses startTimeUs. Later samples use the larger of the queue's largest
          // timestamp and startTimeUs.
          long timeUs = !target.sawSample
              ? target.startTimeUs
              : Math.max(target.queue.getLargestQueuedTimestampUs(true), target.startTimeUs);
          int size = sample.bytesLeft();
          TrackOutput output = target.output;
          Objects.requireNonNull(output);
          output.sampleData(sample, size, 0);
          output.sampleMetadata(timeUs, 1, size, 0, null);
          target.sawSample = true;
        }
      }

      bytesRemaining = blockSize;
    }

    // Capping at bytesRemaining stops one read from crossing into the next header. A -1 leaves the
    // counter unchanged.
    int bytesRead = upstream.read(buffer, offset, Math.min(bytesRemaining, length));
    if (bytesRead != -1) {
      bytesRemaining -= bytesRead;
    }
    return bytesRead;
  }

  @Override
  public Uri getUri() {
    return upstream.getUri();
  }

  @Override
  public Map getResponseHeaders() {
    return upstream.getResponseHeaders();
  }

  @Override
  public void close() {
    throw new UnsupportedOperationException();
  }
}
