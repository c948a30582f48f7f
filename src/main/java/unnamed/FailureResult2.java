package unnamed;

public final class FailureResult2 extends OperationResult {
  public final Throwable cause;

  public FailureResult2(Throwable cause) {
    this.cause = cause;
  }

  @Override
  public final String toString() {
    // Requires a non-null cause. A null message prints as "null".
    return "FAILURE (" + this.cause.getMessage() + ")";
  }
}
