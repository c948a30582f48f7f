/*
 * Ties a listener's registration to a lifecycle: start and stop do nothing, and destroy removes
 * the listener from registry.listeners, ending its registration.
 */
package unnamed;

public final class LifecycleRegistration implements LifecycleOwner {
   public final ListenerRegistry registry;
   public final RegisteredListener listener;

   public LifecycleRegistration(ListenerRegistry registry, RegisteredListener listener) {
      this.registry = registry;
      this.listener = listener;
   }

   @Override
   public void onStart() {
   }

   @Override
   public void onStop() {
   }

   @Override
   public void onDestroy() {
      this.registry.listeners.remove(this.listener);
   }
}
