/*
 * Bundles many unrelated single-method implementations in one type, shared through seventeen
 * static instances that differ only in typeId. Only zza_4 and apply branch on that id; every other
 * method behaves the same for all instances. hasNativeFeature and createBillingFactory report
 * failures to ErrorReporter and answer false or null, and they skip their work when a key is
 * already in ErrorReporter.reportedClasses. accept and apply rethrow any other Throwable unchanged
 * through sneakyThrow.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Resources;
import android.os.IBinder;
import android.os.IInterface;

import com.google.android.gms.ads.internal.overlay.zzr;
import com.google.android.gms.ads.internal.util.client.zzq;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.common.internal.zav;
import com.google.android.gms.games.GamesStatusUtils;
import com.google.android.gms.games.internal.zzah;
import com.google.android.gms.games.internal.zzan;
import com.google.android.gms.internal.ads.zzagb;
import com.google.android.gms.internal.ads.zzagh;
import com.google.android.gms.internal.ads.zzbna;
import com.google.android.gms.internal.ads.zzbnc;
import com.google.android.gms.internal.ads.zzdjm;
import com.google.android.gms.internal.consent_sdk.zzqp;
import com.google.android.gms.internal.measurement.zzags;
import com.google.android.gms.internal.measurement.zzahe;
import com.google.android.gms.internal.measurement.zzahf;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Set;

public class TypedDelegate implements SampleReader, zzqp, ValueProvider, InputFactory, OutputTarget, FormatDecoder, zav, zzagb, zzq, ExecutionHandler, RemoteCall, zzdjm {
    public static final TypedDelegate TYPE_0;
    public static final TypedDelegate TYPE_1;
    public static final TypedDelegate TYPE_2;
    public static final TypedDelegate TYPE_3;
    public static final TypedDelegate TYPE_4;
    public static final TypedDelegate TYPE_5;
    public static final TypedDelegate TYPE_6;
    public static final TypedDelegate TYPE_7;
    public static final TypedDelegate TYPE_21;
    public static final TypedDelegate TYPE_22;
    public static final TypedDelegate TYPE_23;
    public static final TypedDelegate TYPE_24;
    public static final TypedDelegate TYPE_25;
    public static final TypedDelegate TYPE_26;
    public static final TypedDelegate TYPE_27;
    public static final TypedDelegate TYPE_28;
    public static final TypedDelegate TYPE_29;
    public static boolean billingAvailable;
    public static boolean reflectionReady;
    /**
     * Selects the branch in zza_4 and apply. Every other method ignores it.
     */
    public final int typeId;

    public TypedDelegate(final int typeId) {
        this.typeId = typeId;
    }

    /**
     * Casts the argument to zzr and calls zzdv. Any other type throws ClassCastException.
     */
    @Override
    public void zza(final Object obj) {
        ((zzr) obj).zzdv();
    }

    /**
     * There is never an error to report, so this method never throws.
     */
    @Override
    public void maybeThrowError() {
    }

    static {
        // The constructor only stores the id and no instance depends on another, so the order of
        // creation has no effect.
        TYPE_5 = new TypedDelegate(5);
        TYPE_7 = new TypedDelegate(7);
        TYPE_6 = new TypedDelegate(6);
        TYPE_4 = new TypedDelegate(4);
        TYPE_23 = new TypedDelegate(23);
        TYPE_3 = new TypedDelegate(3);
        TYPE_2 = new TypedDelegate(2);
        TYPE_1 = new TypedDelegate(1);
        TYPE_0 = new TypedDelegate(0);
        TYPE_25 = new TypedDelegate(25);
        TYPE_24 = new TypedDelegate(24);
        TYPE_27 = new TypedDelegate(27);
        TYPE_29 = new TypedDelegate(29);
        TYPE_26 = new TypedDelegate(26);
        TYPE_28 = new TypedDelegate(28);
        TYPE_22 = new TypedDelegate(22);
        TYPE_21 = new TypedDelegate(21);
    }

    /**
     * Skips nothing and reports zero for any n.
     */
    @Override
    public int skipData(final long n) {
        return 0;
    }

    /**
     * The client must be a zzah whose service is a zzan. The task receives that service's zzw()
     * result.
     */
    @Override
    public void accept(final Api.AnyClient anyClient, final TaskCompletionSource taskCompletionSource) {
        try {
            final BaseGmsClient client = (zzah) anyClient;
            try {
                taskCompletionSource.setResult(((zzan) client.getService()).zzw());
                return;
            }
            catch (SecurityException ex) {
                // A SecurityException is handed to GamesStatusUtils.a with the task instead of
                // propagating. Any other Throwable, including a failed cast, is rethrown unchanged
                // by sneakyThrow.
                GamesStatusUtils.a(taskCompletionSource);
                return;
            }
        }
        catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    // Runs the classifier on the string and reports whether it produced anything other than "none".
    public boolean hasNativeFeature(final String s) {
        final Set reportedClasses = ErrorReporter.reportedClasses;
        // An instance already recorded in reportedClasses answers false at once, without calling
        // native code.
        if (reportedClasses.contains(this)) {
            return false;
        }
        final boolean reported;
        try {
            reported = reportedClasses.contains(this);
        }
        catch (Throwable t) {
            ErrorReporter.report(this, t);
            return false;
        }
        String result = null;
        if (!reported) {
            try {
                // Builds one input row of 30 features, all 0.0f, paired with the single string s.
                final float[] features = new float[30];
                for (int i = 0; i < 30; i++) {
                    features[i] = 0.0f;
                }
                final String[] results = NativeStringHelper.classify(1, new float[][] { features }, new String[] { s });
                // A null result array and a null first entry both count as "none" and lead to
                // false. An empty array throws, and that Throwable, like any other from the native
                // call, is reported against this instance and yields false.
                if (results != null) {
                    result = results[0];
                    if (result == null) {
                        result = "none";
                    }
                }
                else {
                    result = "none";
                }
            }
            catch (Throwable t) {
                try {
                    ErrorReporter.report(this, t);
                    return false;
                }
                catch (Throwable t2) {
                    ErrorReporter.report(this, t2);
                    return false;
                }
            }
        }
        try {
            // A result of "none" gives false. Any other string, such as an empty one, gives true.
            return !"none".equals(result);
        }
        catch (Throwable t) {
            ErrorReporter.report(this, t);
            return false;
        }
    }

    /**
     * Creates AppSingleton.instance from the given context on first use and returns the same
     * object afterwards. The check repeated inside synchronized(this) stops callers that lock the
     * same instance from building two. Once the singleton exists, context is ignored.
     */
    public AppSingleton getAppSingleton(final Context context) {
        final AppSingleton instance = AppSingleton.instance;
        if (instance == null) {
            AppSingleton appSingleton;
            synchronized (this) {
                appSingleton = AppSingleton.instance;
                if (appSingleton == null) {
                    appSingleton = new AppSingleton(context);
                    AppSingleton.instance = appSingleton;
                }
            }
            return appSingleton;
        }
        return instance;
    }

    public Signature[] getSignatures(final PackageManager packageManager, final String packageName) throws PackageManager.NameNotFoundException {
        // Flag 64 is PackageManager.GET_SIGNATURES, which fills PackageInfo.signatures. A package
        // that is not installed throws NameNotFoundException.
        return packageManager.getPackageInfo(packageName, 64).signatures;
    }

    @Override
    public InputHandle openSource(final InputSpec inputSpec) {
        // Ignores the spec and returns a new ErrorSink, built from 0 and a new EventPersister(9),
        // on every call.
        return new ErrorSink(0, new EventPersister(9));
    }

    @Override
    public int read(final FormatHolder formatHolder, final DecoderInputBuffer decoderInputBuffer, final int n) {
        // Replaces the buffer's flags with 4 and returns -4 on every call, whatever formatHolder
        // and n are. No data is written into the buffer.
        decoderInputBuffer.flags = 4;
        return -4;
    }

    public static int dpToPx(final int n, final Resources resources) {
        // Scales n by the display density and rounds the result with DimensionUtils.roundToInt.
        // For example, 16 at density 2.0 gives 32.0, and so 32.
        return DimensionUtils.roundToInt(resources.getDisplayMetrics().density * n);
    }

    /**
     * Looks up two billing classes and four builder methods by name through AdHelper. A null from
     * any lookup makes the whole result null.
     */
    public static BillingSkuDetailsFactory createBillingFactory() {
        final Class<?> paramsClass = AdHelper.findClass("com.android.billingclient.api.SkuDetailsParams");
        final Class<?> builderClass = AdHelper.findClass("com.android.billingclient.api.SkuDetailsParams$Builder");
        BillingSkuDetailsFactory factory = null;
        if (paramsClass != null && builderClass != null) {
            final Method newBuilderMethod = AdHelper.getMethodSafely(paramsClass, "newBuilder", new Class[0]);
            final Method setTypeMethod = AdHelper.getMethodSafely(builderClass, "setType", new Class[] { String.class });
            final Method setSkusListMethod = AdHelper.getMethodSafely(builderClass, "setSkusList", new Class[] { List.class });
            final Method buildMethod = AdHelper.getMethodSafely(builderClass, "build", new Class[0]);
            if (newBuilderMethod != null && setTypeMethod != null && setSkusListMethod != null && buildMethod != null) {
                final BillingSkuDetailsFactory created = new BillingSkuDetailsFactory(paramsClass, builderClass, newBuilderMethod, setTypeMethod, setSkusListMethod, buildMethod);
                // The result is read back from BillingSkuDetailsFactory.cachedFactory after the
                // store, not taken from created directly. Each call replaces the cached value. If
                // the class is in reportedClasses, both the store and the read are skipped and
                // null is returned.
                if (!ErrorReporter.reportedClasses.contains(BillingSkuDetailsFactory.class)) {
                    try {
                        BillingSkuDetailsFactory.cachedFactory = created;
                    }
                    catch (Throwable t) {
                        ErrorReporter.report(BillingSkuDetailsFactory.class, t);
                    }
                }
                if (!ErrorReporter.reportedClasses.contains(BillingSkuDetailsFactory.class)) {
                    try {
                        factory = BillingSkuDetailsFactory.cachedFactory;
                    }
                    catch (Throwable t) {
                        ErrorReporter.report(BillingSkuDetailsFactory.class, t);
                    }
                }
            }
        }
        return factory;
    }

    @Override
    public Object get() {
        // Returns the same shared NullResult.INSTANCE on every call.
        return NullResult.INSTANCE;
    }

    @Override
    public boolean isReady() {
        // Always ready, so callers never wait on this instance.
        return true;
    }

    @Override
    public Object zza_4() {
        // Id 23 reads through zzahe. Id 24 casts zzt() to int before boxing it. Ids 26 and 27
        // return E() and x(). Every other id, including 0 to 7, 21, 22, 25, 28 and 29, falls to
        // zzJ().
        switch (this.typeId) {
            case 23: {
                return ((zzahf) zzahe.b.a.a).zza();
            }
            case 24: {
                return (int) zzags.b.get().zzt();
            }
            case 26: {
                return zzags.b.get().E();
            }
            case 27: {
                return zzags.b.get().x();
            }
            default: {
                return zzags.b.get().zzJ();
            }
        }
    }

    @Override
    public Object apply(final Object o) {
        try {
            // Any id other than 1 parses the whole body text as a Double, so "3.5" gives 3.5. Text
            // that is not numeric throws NumberFormatException, which the catch below rethrows.
            if (this.typeId != 1) {
                return Double.valueOf(((ErrorBody) o).string());
            }
            final ErrorBody body = (ErrorBody) o;
            try {
                final Buffer buffer = new Buffer();
                // Id 1 reads the entire source into a new Buffer. It returns a fresh ErrorBody
                // with the same content type and length over those bytes. The finally block closes
                // the original body even if reading fails.
                body.source().readAll(buffer);
                return ErrorBody.create(body.contentType(), body.contentLength(), buffer);
            }
            finally {
                body.close();
            }
        }
        catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Override
    public Object zza_3(final Object o) {
        final IBinder binder = (IBinder) o;
        // A null binder gives null. A local implementation of zzbnc in the same process is
        // returned as is, and a remote binder is wrapped in a new zzbna proxy.
        if (binder == null) {
            return null;
        }
        final IInterface queryLocalInterface = binder.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.INativeAdViewDelegateCreator");
        if (queryLocalInterface instanceof zzbnc) {
            return queryLocalInterface;
        }
        return new zzbna(binder);
    }

    @Override
    public Constructor zza() throws ClassNotFoundException, NoSuchMethodException {
        // Loads the named class, requires it to extend zzagh (asSubclass throws ClassCastException
        // otherwise), and returns its public no-argument constructor. A missing class or
        // constructor throws the declared exceptions.
        return Class.forName("androidx.media3.decoder.midi.MidiExtractor").asSubclass(zzagh.class).getConstructor((Class<?>[]) new Class[0]);
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        // The cast to T is erased, so any Throwable leaves here unchanged. The RuntimeException
        // return type only lets callers write throw sneakyThrow(t).
        throw (T) thrown;
    }
}
