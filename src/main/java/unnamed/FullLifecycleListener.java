/*
 * Lifecycle observer in which only onResume must be implemented; the other five callbacks default
 * to doing nothing.
 */
package unnamed;

public interface FullLifecycleListener extends LifecycleObserver {
    void onResume(LifecycleOwner owner);

    default void onCreate(LifecycleOwner owner) {
    }

    default void onDestroy(LifecycleOwner owner) {
    }

    default void onPause(LifecycleOwner owner) {
    }

    default void onStart(LifecycleOwner owner) {
    }

    default void onStop(LifecycleOwner owner) {
    }
}
