/*
 * Callback pair notified with a LifecycleEvent on entering and on exiting.
 */
package unnamed;

public interface EnterExitListener {
    void onExited(LifecycleEvent event);
    void onEntered(LifecycleEvent event);
}
