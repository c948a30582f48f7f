/*
 * Broadcasts adapter data changes to every AdapterDataObserver in the inherited mObservers list,
 * passing each notify method's arguments to the matching observer callback.
 */
package unnamed;

import android.database.Observable;

public final class AdapterDataObservable extends Observable<AdapterDataObserver> {
   public boolean hasObservers() {
      return !this.mObservers.isEmpty();
   }

   public void notifyChanged() {
      // Walks from the last observer to the first. An observer that unregisters itself during its
      // callback then shifts only entries already visited, so no other observer is skipped.
      for (int i = this.mObservers.size() - 1; i >= 0; i--) {
         ((AdapterDataObserver) this.mObservers.get(i)).onChanged();
      }
   }

   public void notifyItemRangeChanged(int positionStart, int itemCount, Object payload) {
      for (int i = this.mObservers.size() - 1; i >= 0; i--) {
         ((AdapterDataObserver) this.mObservers.get(i)).onItemRangeChanged(positionStart, itemCount, payload);
      }
   }

   public void notifyItemRangeInserted(int positionStart, int itemCount) {
      for (int i = this.mObservers.size() - 1; i >= 0; i--) {
         ((AdapterDataObserver) this.mObservers.get(i)).onItemRangeInserted(positionStart, itemCount);
      }
   }

   public void notifyItemRangeRemoved(int positionStart, int itemCount) {
      for (int i = this.mObservers.size() - 1; i >= 0; i--) {
         ((AdapterDataObserver) this.mObservers.get(i)).onItemRangeRemoved(positionStart, itemCount);
      }
   }

   public void notifyItemMoved(int fromPosition, int toPosition) {
      // A move always covers a single item, so the range count passed on is fixed at 1.
      for (int i = this.mObservers.size() - 1; i >= 0; i--) {
         ((AdapterDataObserver) this.mObservers.get(i)).onItemRangeMoved(fromPosition, toPosition, 1);
      }
   }

   public void notifyStateRestorationPolicyChanged() {
      for (int i = this.mObservers.size() - 1; i >= 0; i--) {
         ((AdapterDataObserver) this.mObservers.get(i)).onStateRestorationPolicyChanged();
      }
   }
}
