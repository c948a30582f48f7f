/*
 * Returns the list held at a field offset of message, first storing a mutable copy in its place if
 * the held list is not mutable.
 */
package unnamed;

public final class ProtoLists {
   public static ProtoList getMutableList(Object message, long offset) {
      ProtoList list = (ProtoList)UnsafeErrorLogger2.getObject(message, offset);
      ProtoList result = list;
      if(!((AbstractProtoList)list).isMutable) {
         int size = list.size();
         int capacity;
         // An empty list gets capacity 10; otherwise the size doubles, e.g. 6 becomes 12.
         if(size == 0) {
            capacity = 10;
         } else {
            capacity = size << 1;
         }

         result = ((MutableCopyable)list).mutableCopyWithCapacity(capacity);
         UnsafeErrorLogger2.putObject(offset, message, result);
      }

      return result;
   }
}
