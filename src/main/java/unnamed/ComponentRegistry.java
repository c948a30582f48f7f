/*
 * Sets DEFAULT_FLAGS to 0 at class load and copies the service map and the three startup lists
 * from ServiceConfig.defaultConfig. When the config read is not the default instance, it registers
 * a ServiceTask with a ServiceCallback.
 */
package unnamed;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public abstract class ComponentRegistry {

    public static final int DEFAULT_FLAGS;

    static {
        DEFAULT_FLAGS = 0;
        ServiceConfig config = ServiceConfig.defaultConfig;
        new ThreadLocal<>();
        new ConcurrentHashMap<>();
        ServiceHandle handle = config.handle;
        HashMap map = new HashMap<>(config.services);
        ServiceConfig.copyList(config.startupListA);
        ServiceConfig.copyList(config.startupListB);
        List copyList = ServiceConfig.copyList(config.startupListC);
        if (config == ServiceConfig.defaultConfig) {
            ServiceBinding bindingX = ServiceConfig.defaultBinding;
            ServiceBinding bindingY = ServiceConfig.defaultBinding;
            ServiceBinding bindingZ = ServiceConfig.defaultBinding;
        } else {
            // The task gets 14, the copied service map and the copy of the third startup list.
            final ServiceTask task = new ServiceTask(14, map, copyList);
            ServiceCallback callback = new ServiceCallback(task);
            config.register(task, callback);
        }
    }
}
