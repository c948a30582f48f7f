/*
 * Reports device hardware features by asking a given context's package manager.
 */
package device;

import android.content.Context;
import android.content.pm.PackageManager;

/** What the device offers. */
public final class DeviceFeatures {
    private DeviceFeatures() {
    }

    public static boolean supportsMultiTouch(Context context) {
        // True when the system declares multitouch touchscreen support.
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TOUCHSCREEN_MULTITOUCH);
    }
}
