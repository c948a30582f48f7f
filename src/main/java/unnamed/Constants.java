/*
 * Shared constant: one ConstantValue built from 18, visible to implementers.
 */
package unnamed;

public interface Constants {
    public static final ConstantValue CONSTANT_VALUE = new ConstantValue(18);
}
