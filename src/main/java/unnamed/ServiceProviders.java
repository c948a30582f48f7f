/*
 * Builds, once at class load, a fixed collection holding a single PlatformHandlerService; any
 * failure while creating it is rethrown as ServiceConfigurationError, failing class
 * initialization.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

public abstract class ServiceProviders {
    public static final Collection providers;

    static {
        Iterator<HandlerService> it;
        try {
            it = Arrays.asList(new HandlerService[]{new PlatformHandlerService()}).iterator();
        } catch (Throwable th) {
            throw new ServiceConfigurationError(th.getMessage(), th);
        }
        providers = (Collection) SequenceUtils.toList(SequenceUtils.asSequence(it));
    }


}
