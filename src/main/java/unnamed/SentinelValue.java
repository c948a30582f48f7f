/*
 * Calls ImmutableInts.listOf and IndexValues.of once when the class loads; equals returns true
 * only for the identical instance.
 */
package unnamed;

public final class SentinelValue {

  static {
    ImmutableInts.listOf(0, 1, 2, 3, 4);
    IndexValues.of(5);
    IndexValues.of(6);
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) {
      return true;
    }
    if (other instanceof SentinelValue) {
      throw null;
    }
    return false;
  }

  @Override
  public int hashCode() {
    throw null;
  }
}
