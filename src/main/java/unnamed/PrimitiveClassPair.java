/*
 * Value object pairing a wrapper class with a primitive class, equal and hashed on both classes,
 * with a readable toString.
 */
package unnamed;

import java.util.Objects;

public final class PrimitiveClassPair {
   public final Class wrapperType;
   public final Class primitiveType;

   public PrimitiveClassPair(Class wrapperType, Class primitiveType) {
      this.wrapperType = wrapperType;
      this.primitiveType = primitiveType;
   }

   @Override
   public final boolean equals(Object other) {
      boolean result;
      if(other instanceof PrimitiveClassPair) {
         PrimitiveClassPair pair = (PrimitiveClassPair)other;
         // Both classes must match in place; a pair with the same two classes swapped is not
         // equal.
         if(pair.wrapperType.equals(this.wrapperType) && pair.primitiveType.equals(this.primitiveType)) {
            result = true;
            return result;
         }
      }

      result = false;
      return result;
   }

   @Override
   public final int hashCode() {
      return Objects.hash(new Object[]{this.wrapperType, this.primitiveType});
   }

   @Override
   public final String toString() {
      String wrapperName = this.wrapperType.getSimpleName();
      String primitiveName = this.primitiveType.getSimpleName();
      int wrapperLength = wrapperName.length();
      int primitiveLength = primitiveName.length();
      // Capacity adds 22, the length of " with primitive type: ", to both name lengths, e.g.
      // Integer and int build "Integer with primitive type: int".
      return BuilderStrings.appendAndBuild(new StringBuilder(wrapperLength + 22 + primitiveLength), wrapperName, " with primitive type: ", primitiveName);
   }
}
