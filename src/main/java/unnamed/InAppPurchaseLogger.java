/*
 * Starts automatic in-app purchase logging once per process and later writes cached purchases into
 * EventPersister. startAutoLogging picks a purchase-history listener by type: 3 uses LoggerCache
 * with an EventPersister fallback, and 4 uses EventCacheRegistry. It then queries INAPP history
 * with a callback task. flushEvents logs the purchases and subscriptions cached for the same type
 * and then clears those caches. Every access to another class first checks
 * ErrorReporter.disabledObjects, and any throwable is passed to ErrorReporter.handle instead of
 * reaching the caller.
 */
package unnamed;

import android.content.Context;

import com.facebook.FacebookSdk;
import com.facebook.internal.FeatureManager;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public final class InAppPurchaseLogger {
    public static final InAppPurchaseLogger INSTANCE = new InAppPurchaseLogger();
    /**
     * Once this is true, later startAutoLogging calls return immediately; this method itself sets
     * it only when no listener was obtained.
     */
    public static final AtomicBoolean initialized = new AtomicBoolean(false);

    /**
     * Synchronized at class level, so concurrent callers check and set initialized one at a time.
     * A type of 0 throws, and that throwable, like any other, ends in the outer catch's
     * ErrorReporter.handle.
     */
    public static final synchronized void startAutoLogging(int type, Context context) {
        if (ErrorReporter.disabledObjects.contains(InAppPurchaseLogger.class)) {
            return;
        }
        try {
            Object listener = null;
            if (type == 0) {
                throw new NullPointerException();
            }
            AtomicBoolean atomicBoolean = initialized;
            if (atomicBoolean.get()) {
                return;
            }
            ValueRef ref = new ValueRef();
            // Type 3 takes LoggerCache.instance. It falls back to EventPersister.create(context)
            // when that class is disabled, the read throws or the value is null, and the fallback
            // runs inside LoggerCache.lock.
            if (type == 3) {
                synchronized (LoggerCache.lock) {
                    if (!ErrorReporter.disabledObjects.contains(LoggerCache.class)) {
                        try {
                            listener = LoggerCache.instance;
                        } catch (Throwable throwable) {
                            ErrorReporter.handle(LoggerCache.class, throwable);
                        }
                    }
                    if (listener == null) {
                        listener = EventPersister.create(context);
                    }
                }
                ref.value = listener;
            } else if (type == 4) {
                ValueHolder holder = EventCacheRegistry.holder;
                synchronized (holder) {
                    if (!ErrorReporter.disabledObjects.contains(EventCacheRegistry.class)) {
                        try {
                            listener = EventCacheRegistry.instance;
                        } catch (Throwable throwable) {
                            ErrorReporter.handle(EventCacheRegistry.class, throwable);
                        }
                    }
                    if (listener == null) {
                        listener = holder.create(context);
                    }
                }
                ref.value = listener;
            }
            // Any type other than 3 or 4 leaves no listener, as does a failed lookup. initialized
            // is then set so later calls return early; for example, type 1 marks logging as
            // started without running any query.
            if (ref.value == null) {
                atomicBoolean.set(true);
                return;
            }
            // With the subscription feature on, a RunnableTask is the callback when the type is 3
            // or IapSettings.enabled is false. A disabled or failing IapSettings counts as false.
            // In every other case, including the feature being off, the query reports to a
            // PurchaseCheckTask.
            if (FeatureManager.isEnabled(FeatureManager.Feature.AndroidIAPSubscriptionAutoLogging)) {
                IapSettings iapSettings = IapSettings.INSTANCE;
                boolean enabled;
                if (!ErrorReporter.disabledObjects.contains(IapSettings.class)) {
                    try {
                        enabled = IapSettings.enabled;
                    } catch (Throwable throwable) {
                        ErrorReporter.handle(IapSettings.class, throwable);
                        enabled = false;
                    }
                } else {
                    enabled = false;
                }
                if (!enabled || type == 3) {
                    ((PurchaseHistoryListener) ref.value).query(PurchaseType.INAPP, new RunnableTask(ref, type, context, 4));
                    return;
                }
            }
            ((PurchaseHistoryListener) ref.value).query(PurchaseType.INAPP, new PurchaseCheckTask(context, type, 0));
        }
        catch (Throwable throwable) {
            ErrorReporter.handle(InAppPurchaseLogger.class, throwable);
        }
    }

    /**
     * Writes the cached purchases and subscriptions for the given type to EventPersister, then
     * empties those caches. Logging comes before clearing so each entry is recorded first.
     */
    public final void flushEvents(int type, String applicationId) {
        ConcurrentHashMap purchases;
        ConcurrentHashMap purchaseDetails;
        ConcurrentHashMap subscriptions;
        ConcurrentHashMap subscriptionDetails;
        ConcurrentHashMap purchasesToClear;
        if (ErrorReporter.disabledObjects.contains(this)) {
            return;
        }
        try {
            // It is a first launch when the preferences lack APP_HAS_BEEN_LAUNCHED_KEY. A disabled
            // EventPersister or a failed read counts as not a first launch. When the flag is true,
            // the logging is bracketed by beginFirstLaunch and endFirstLaunch.
            boolean firstLaunch = false;
            if (!ErrorReporter.disabledObjects.contains(EventPersister.class)) {
                try {
                    firstLaunch = !FacebookSdk.getApplicationContext().getSharedPreferences("", 0)
                            .contains("APP_HAS_BEEN_LAUNCHED_KEY");
                } catch (Throwable throwable) {
                    ErrorReporter.handle(EventPersister.class, throwable);
                }
            }
            if (firstLaunch) {
                EventPersister.beginFirstLaunch();
            }
            // Type 3 reads LoggerCache. Purchases are logged with false and subscriptions with
            // true, and both use the same details map.
            if (type == 3) {
                EventPersister.logPurchases(LoggerCache.purchaseMap(), LoggerCache.detailsMap(), false, applicationId, type, firstLaunch);
                EventPersister.logPurchases(LoggerCache.subscriptionMap(), LoggerCache.detailsMap(), true, applicationId, type, firstLaunch);
                LoggerCache.purchaseMap().clear();
                LoggerCache.subscriptionMap().clear();
            } else {
                ValueHolder valueHolder = EventCacheRegistry.holder;
                ConcurrentHashMap concurrentHashMap = null;
                if (!ErrorReporter.disabledObjects.contains(EventCacheRegistry.class)) {
                    try {
                        purchases = EventCacheRegistry.purchaseMap;
                    } catch (Throwable throwable) {
                        ErrorReporter.handle(EventCacheRegistry.class, throwable);
                        purchases = null;
                    }
                } else {
                    purchases = null;
                }
                if (!ErrorReporter.disabledObjects.contains(EventCacheRegistry.class)) {
                    try {
                        purchaseDetails = EventCacheRegistry.detailsMap;
                    } catch (Throwable throwable) {
                        ErrorReporter.handle(EventCacheRegistry.class, throwable);
                        purchaseDetails = null;
                    }
                } else {
                    purchaseDetails = null;
                }
                EventPersister.logPurchases(purchases, purchaseDetails, false, applicationId, type, firstLaunch);
                if (!ErrorReporter.disabledObjects.contains(EventCacheRegistry.class)) {
                    try {
                        subscriptions = EventCacheRegistry.subscriptionMap;
                    } catch (Throwable throwable) {
                        ErrorReporter.handle(EventCacheRegistry.class, throwable);
                        subscriptions = null;
                    }
                } else {
                    subscriptions = null;
                }
                if (!ErrorReporter.disabledObjects.contains(EventCacheRegistry.class)) {
                    try {
                        subscriptionDetails = EventCacheRegistry.detailsMap;
                    } catch (Throwable throwable) {
                        ErrorReporter.handle(EventCacheRegistry.class, throwable);
                        subscriptionDetails = null;
                    }
                } else {
                    subscriptionDetails = null;
                }
                EventPersister.logPurchases(subscriptions, subscriptionDetails, true, applicationId, type, firstLaunch);
                if (!ErrorReporter.disabledObjects.contains(EventCacheRegistry.class)) {
                    try {
                        purchasesToClear = EventCacheRegistry.purchaseMap;
                    } catch (Throwable throwable) {
                        ErrorReporter.handle(EventCacheRegistry.class, throwable);
                        purchasesToClear = null;
                    }
                } else {
                    purchasesToClear = null;
                }
                purchasesToClear.clear();
                if (!ErrorReporter.disabledObjects.contains(EventCacheRegistry.class)) {
                    try {
                        concurrentHashMap = EventCacheRegistry.subscriptionMap;
                    } catch (Throwable throwable) {
                        ErrorReporter.handle(EventCacheRegistry.class, throwable);
                    }
                }
                concurrentHashMap.clear();
            }
            if (firstLaunch) {
                EventPersister.endFirstLaunch();
            }
        }
        catch (Throwable throwable) {
            ErrorReporter.handle(this, throwable);
        }
    }
}
