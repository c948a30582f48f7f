/*
 * Iterator base whose remove throws UnsupportedOperationException for every kind value; subclasses
 * supply hasNext and next, so iteration can only read.
 */
package unnamed;

import java.util.Iterator;

public abstract class ImmutableIterator implements Iterator {
   public final int kind;

   public ImmutableIterator(int kind) {
      this.kind = kind;
   }

   @Override
   public final void remove() {
      switch(this.kind) {
         case 0:
            throw new UnsupportedOperationException();
         default:
            throw new UnsupportedOperationException();
      }
   }
}
