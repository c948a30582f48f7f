/*
 * Failed result holding a throwable; toString shows its message, for example FAILURE (timeout).
 */
package unnamed;

public final class OperationFailure extends OperationResult {
  public final Throwable cause;

  public OperationFailure(Throwable cause) {
    this.cause = cause;
  }

  @Override
  public final String toString() {
    return "FAILURE (" + this.cause.getMessage() + ")";
  }
}
