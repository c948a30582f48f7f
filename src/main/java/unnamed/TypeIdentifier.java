/*
 * Immutable value pairing a ulexType with a required name, compared, hashed and printed on both
 * fields.
 */
package unnamed;

public final class TypeIdentifier {
   public final UlexType ulexType;
   public final String name;

   public TypeIdentifier(UlexType ulexType, String name) {
      this.ulexType = ulexType;
      // Only name is checked: a null one stops construction here, and throw null still raises
      // NullPointerException if the Preconditions call returns.
      if(name == null) {
         Preconditions.throwNullPointer("Null name");
         throw null;
      } else {
         this.name = name;
      }
   }

   @Override
   public final boolean equals(Object other) {
      boolean result;
      if(other == this) {
         result = true;
      } else {
         boolean matched;
         compare: {
            if(other instanceof TypeIdentifier) {
               TypeIdentifier identifier = (TypeIdentifier)other;
               if(this.ulexType.equals(identifier.ulexType)) {
                  if(this.name.equals(identifier.name)) {
                     matched = true;
                     break compare;
                  }
               }

               matched = false;
            } else {
               matched = false;
            }
         }

         result = matched;
      }

      return result;
   }

   @Override
   public final int hashCode() {
      // Built only from the two fields that equals compares, so equal identifiers always hash
      // alike.
      return (this.ulexType.hashCode() ^ 1000003) * 1000003 ^ this.name.hashCode();
   }

   @Override
   public final String toString() {
      String typeText = this.ulexType.toString();
      String name = this.name;
      int length = typeText.length();
      // 31 is the length of "TypeIdentifier{ulexType=" (24) plus ", name=" (7); the name and the
      // closing brace are counted on top, giving e.g. "TypeIdentifier{ulexType=T, name=x}".
      StringBuilder builder = new StringBuilder(BuilderCapacity.plusLength(length + 31, 1, name));
      BuilderAppender.appendAll(builder, "TypeIdentifier{ulexType=", typeText, ", name=", name);
      return builder.append("}").toString();
   }
}
