/*
 * Throwable that pairs a message with an integer errorCode, which code that catches it can read.
 */
package unnamed;

public final class ErrorCodeException extends Throwable {
    public final int errorCode;

    public ErrorCodeException(String str, int i) {
        super(str);
        this.errorCode = i;
    }

    // Skips capturing the stack trace.
    @Override
    public final Throwable fillInStackTrace() {
        int i = this.errorCode;
        return this;
    }
}
