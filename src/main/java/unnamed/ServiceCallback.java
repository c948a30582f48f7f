package unnamed;

/** Library residue (a component registry's callback): not rebuilt. */
public final class ServiceCallback {
    public ServiceCallback(ServiceTask task) {
    }
}
