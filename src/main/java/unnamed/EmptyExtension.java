/*
 * ExtensionBase subclass that adds no members and keeps all inherited behaviour.
 */
package unnamed;

public final class EmptyExtension extends ExtensionBase {
}
