package unnamed;

public interface LifecycleListener2 {
    void onExited(LifecycleEvent event);
    void onEntered(LifecycleEvent event);
}
