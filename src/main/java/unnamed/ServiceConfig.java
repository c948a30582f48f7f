/*
 * Keeps two static defaults shared by all instances and per-instance registry state; subclasses
 * supply register, which takes a task with its callback.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Library residue (a component registry's default configuration): not rebuilt. */
public abstract class ServiceConfig {
    public static ServiceConfig defaultConfig;
    public static ServiceBinding defaultBinding;
    public ServiceHandle handle;
    public Map services;
    public List startupListA;
    public List startupListB;
    public List startupListC;

    /**
     * Copies the elements in order into a new ArrayList, so changes to the copy leave the source
     * list as it was.
     */
    public static List copyList(List list) {
        return new ArrayList(list);
    }

    public abstract void register(ServiceTask task, ServiceCallback callback);
}
