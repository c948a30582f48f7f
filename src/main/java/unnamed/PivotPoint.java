/*
 * Mutable holder for two pivot coordinates, both 0 until assigned.
 */
package unnamed;

public final class PivotPoint {
  public float pivotX;
  public float pivotY;

  public PivotPoint() {}

  /**
   * The int argument is ignored.
   */
  public PivotPoint(int i) {}
}
