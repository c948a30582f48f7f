/*
 * Reads LF-terminated lines from a file stream through an 8192-byte buffer, decoding with the
 * single charset the constructor accepts. readLine first scans the buffered bytes between pos and
 * len. If no newline is there, it copies the remainder into a LineOutputStream and refills until
 * one appears. readLine and close both lock the stream, and close nulls the buffer so later reads
 * throw IOException.
 */
package unnamed;

import java.io.Closeable;
import java.io.EOFException;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;

public final class LineReader implements Closeable {
  public final Charset charset;
  /**
   * Null once closed; readLine treats null as the closed state.
   */
  public byte[] buf;
  // guarded by `inputStream`
  public int len;
  public final FileInputStream inputStream;
  /**
   * Bytes from pos up to len are the unread part of buf.
   */
  public int pos;

  public LineReader(FileInputStream fileInputStream, Charset charset) {
    if (charset == null) {
      throw null;
    } else if (!charset.equals(SupportedCharsets.lineCharset)) {
      Failures.raise("Unsupported encoding");
      throw null;
    } else {
      this.inputStream = fileInputStream;
      this.charset = charset;
      this.buf = new byte[8192];
    }
  }

  @Override
  public final void close() throws IOException {
    FileInputStream inputStream = this.inputStream;
    synchronized (inputStream) {
      if (this.buf != null) {
        this.buf = null;
        inputStream.close();
      }
    }
  }

  public final String readLine() throws IOException {
    FileInputStream inputStream = this.inputStream;
    synchronized (inputStream) {
      byte[] buffer = this.buf;
      byte newline = 10;
      if (buffer != null) {
        // Refills only after everything buffered has been consumed. End of stream then throws
        // EOFException instead of returning null.
        if (this.pos >= this.len) {
          int read = inputStream.read(buffer, 0, buffer.length);
          if (read == -1) {
            throw new EOFException();
          }
          this.pos = 0;
          this.len = read;
        }
        int index = this.pos;
        while (index != this.len) {
          if (this.buf[index] == newline) {
            int next = index + 1;
            int start = this.pos;
            // A CR right before the LF is dropped. For example, the bytes "ab\r\n" give "ab", and
            // pos moves past the LF.
            if (index != start) {
              int previous = index - 1;
              if (this.buf[previous] == '\r') {
                index = previous;
              }
            }
            String line = new String(this.buf, start, index - start, this.charset.name());
            this.pos = next;
            return line;
          }
          index++;
        }
        // Initial capacity is the leftover byte count plus 80 for the data still to come.
        LineOutputStream lineBuffer = new LineOutputStream(this, (this.len - this.pos) + 80);
        while (true) {
          byte[] chunk = this.buf;
          int start = this.pos;
          lineBuffer.write(chunk, start, this.len - start);
          this.len = -1;
          InputStream source = this.inputStream;
          byte[] readBuffer = this.buf;
          int read = source.read(readBuffer, 0, readBuffer.length);
          // End of stream in the middle of a line also throws, so a final line without LF is never
          // returned.
          if (read == -1) {
            throw new EOFException();
          }
          this.pos = 0;
          this.len = read;
          for (int lineEnd = 0; lineEnd != this.len; lineEnd++) {
            if (this.buf[lineEnd] == 10) {
              int lineStart = this.pos;
              if (lineEnd != lineStart) {
                lineBuffer.write(this.buf, lineStart, lineEnd - lineStart);
              }
              this.pos = lineEnd + 1;
              String line = lineBuffer.toString();
              return line;
            }
          }
        }
      } else {
        throw new IOException("LineReader is closed");
      }
    }
  }
}
