/*
 * Declares a subtype of BaseMarker that adds no members of its own.
 */
package unnamed;

public interface ExtendedMarker extends BaseMarker {
}
