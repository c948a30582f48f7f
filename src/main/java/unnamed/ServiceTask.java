package unnamed;

import java.util.List;
import java.util.Map;

/** Library residue (a component registry's task): not rebuilt. */
public final class ServiceTask {
    public ServiceTask(int tag, Map services, List startup) {
    }
}
