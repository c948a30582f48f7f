/*
 * Wraps a single zzv value in a holder whose reference is fixed at construction.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzv;

// Holds the config information
public final class ConfigHolder {
    public final zzv config;

    public ConfigHolder(zzv config) {
        this.config = config;
    }
}
