/*
 * Adds nothing to ConstructorAccess; construction may throw NoSuchMethodException.
 */
package unnamed;

public final class NoArgConstructorAccess extends ConstructorAccess {
    public NoArgConstructorAccess(Class type) throws NoSuchMethodException {
        super(type);
    }
}
