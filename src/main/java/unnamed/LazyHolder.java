/*
 * Lazily computes a value from the field source and caches it in the volatile field cached. Each
 * use casts the two shared fields to its own type, so an instance serves one use only. a(zzlk)
 * swaps a RegistryKey for its measurement object, logger() builds a Logger named after a class,
 * getDiskCache() creates a disk cache directory, and get() calls a ValueSupplier. logger(),
 * getDiskCache() and get() use double-checked locking so the value is built once, while a(zzlk)
 * does not lock.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.internal.measurement.zzlk;
import com.google.android.gms.internal.measurement.zzpe;
import com.google.android.gms.internal.measurement.zzpg;
import com.google.android.gms.internal.measurement.zzph;
import com.google.android.gms.internal.measurement.zzql;

import java.io.File;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Logger;

public final class LazyHolder implements ValueSupplier, zzph {
    public volatile Object cached;
    public Object source;

    /**
     * The class name stored here becomes the Logger name in logger().
     */
    public LazyHolder(Class cls) {
        this.source = cls.getName();
    }

    @Override
    public zzpg a(zzlk client) {
        // Before the first call, cached holds the RegistryKey; afterwards it holds the zzpg.i
        // marker, and source holds the result.
        RegistryKey registryKey = (RegistryKey) this.cached;
        RegistryKey registryKey2 = zzpg.i;
        if (registryKey != registryKey2) {
            zzpe cache = zzpg.h;
            FlagHolder created = new FlagHolder(6);
            created.value = false;
            ConcurrentHashMap registries = cache.a;
            Context context = client.b;
            String name = registryKey.cachedName;
            // The name is derived from the client's context once and then kept on the key.
            if (name == null) {
                name = (String) registryKey.nameFunction.apply(context);
                registryKey.cachedName = name;
            }
            // computeIfAbsent yields one ProtoWrapper per name; created starts false and is handed
            // to RegistryComputeFunction, and if it reads true afterwards a PendingScheduledTask
            // over the cache is scheduled.
            ProtoWrapper protoWrapper = (ProtoWrapper) registries.computeIfAbsent(name, new RegistryComputeFunction(client, registryKey, created));
            if (created.value) {
                zzql.a(client.b, new PendingScheduledTask(23, cache), new DeferredAction(17));
            }
            // source is written before the volatile cached, so a thread that sees the marker also
            // sees the result.
            this.source = protoWrapper.measurement;
            this.cached = registryKey2;
        }
        return (zzpg) this.source;
    }

    public Logger logger() {
        Logger logger = (Logger) this.cached;
        if (logger != null) {
            return logger;
        }
        // The second check inside the lock keeps two threads that both passed the first check from
        // building two loggers.
        synchronized (this) {
            Logger logger2 = (Logger) this.cached;
            if (logger2 != null) {
                return logger2;
            }
            Logger logger3 = Logger.getLogger((String) this.source);
            this.cached = logger3;
            return logger3;
        }
    }

    public DiskCache getDiskCache() {
        File dir;
        if (((DiskCache) this.cached) == null) {
            synchronized (this) {
                if (((DiskCache) this.cached) == null) {
                    File cacheDir = ((ContextHolder) ((ContextSource) this.source).holder).context.getCacheDir();
                    FileDiskCache fileCache = null;
                    // A null cache directory, or a directory that is neither present nor
                    // creatable, leaves fileCache null.
                    if (cacheDir == null) {
                        dir = null;
                    } else {
                        dir = new File(cacheDir, "image_manager_disk_cache");
                    }
                    if (dir != null && (dir.isDirectory() || dir.mkdirs())) {
                        fileCache = new FileDiskCache(dir);
                    }
                    this.cached = fileCache;
                }
                // Falling back to a no-op cache makes cached non-null, so later calls return at
                // once instead of retrying the directory.
                if (((DiskCache) this.cached) == null) {
                    this.cached = new NoOpDiskCache(11);
                }
            }
        }
        return (DiskCache) this.cached;
    }

    @Override
    public Object get() {
        if (this.cached == null) {
            synchronized (this) {
                if (this.cached == null) {
                    Object obj = ((ValueSupplier) this.source).get();
                    // Null results are rejected so that null can keep meaning "not computed yet".
                    Checks.checkNotNull(obj, "Argument must not be null");
                    this.cached = obj;
                }
            }
        }
        return this.cached;
    }

    public LazyHolder(Object obj) {
        this.source = obj;
    }

    public LazyHolder() {
    }
}
