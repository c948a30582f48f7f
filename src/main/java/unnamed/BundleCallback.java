/*
 * Callback that receives a Bundle.
 */
package unnamed;

import android.os.Bundle;

public interface BundleCallback {
    void deliver(Bundle bundle);
}
