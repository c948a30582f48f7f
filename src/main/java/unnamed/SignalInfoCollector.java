/*
 * Fills the zzaza message held by a zzaya builder with values returned by a reflectively invoked
 * method, plus an identifier read from one of two asynchronous results in futures. The constructor
 * passes fixed arguments to zzgka and reads two timeouts from zzgei. a invokes the method with the
 * context and the format's ordinal, resolves the identifier, then writes every field while holding
 * the zzaya lock.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.util.Base64;

import com.google.android.gms.internal.ads.zzaya;
import com.google.android.gms.internal.ads.zzaza;
import com.google.android.gms.internal.ads.zzgei;
import com.google.android.gms.internal.ads.zzgff;
import com.google.android.gms.internal.ads.zzgiw;
import com.google.android.gms.internal.ads.zzgka;
import com.google.android.gms.internal.ads.zzgrh;
import com.google.android.gms.internal.ads.zzhah;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class SignalInfoCollector extends zzgka
{
    public final Context context;
    public final Map futures;
    public final zzgff format;
    /**
     * Longest wait in milliseconds for the "gs" future. secondaryTimeoutMs bounds the wait on the
     * "ai" future instead.
     */
    public final long timeoutMs;
    public final long secondaryTimeoutMs;
    
    public SignalInfoCollector(final zzaya zzaya, final zzgiw zzgiw, final Map futures, final Context context, final zzgff format, final zzgei zzgei, final zzgrh zzgrh) {
        super("+PCjsR8uUrE+ODYObgFJ15LzzbP31PRWxMEYlQ7sSRGBdHPl6GvLcY6T0RM0sryv",
                "LK6oYs0YHGkrF/9CgiECppIXTefV1s/9lm3/dqGO06I=", zzaya, zzgiw, zzgrh.a(113));
        this.context = context;
        this.futures = futures;
        this.format = format;
        this.timeoutMs = zzgei.b0();
        this.secondaryTimeoutMs = zzgei.c0();
    }
    
    @Override
    public final void a(final Method method, final zzaya zzaya) throws IllegalAccessException, InvocationTargetException {
        // The returned array is read by position: 0 as Long, 1 to 3 as String, 4 as byte[] or
        // String, and 5 as Boolean. A shorter array, or a value of another type, throws outside
        // any catch.
        final Object[] array = (Object[])method.invoke("", this.context, this.format.ordinal());
        // "E" stands for no identifier found, and it is what gets written if neither future
        // supplies one.
        String identifier = "E";
        // A failed cast, an interruption, a failed future or a timeout is swallowed here and
        // leaves the identifier unchanged.
        try {
            final Future future = (ListenableFuture)this.futures.get("gs");
            // From API level 31 the future is read only once it is done, so get returns at once.
            // Below 31 it may block for up to timeoutMs. A value of length 0 or 1 is rejected.
            if (future != null && (Build.VERSION.SDK_INT < 31 || future.isDone())) {
                final zzaza signals = (zzaza)future.get(this.timeoutMs, TimeUnit.MILLISECONDS);
                if (signals != null && signals.y0().length() > 1) {
                    identifier = signals.y0();
                }
            }
        }
        catch (ClassCastException | InterruptedException | ExecutionException | TimeoutException e) {
        }
        // The "ai" future is consulted only when "gs" produced nothing. A null or empty string
        // keeps "E".
        if (identifier.equals("E")) {
            try {
                final Future future = (ListenableFuture)this.futures.get("ai");
                if (future != null) {
                    final String fallback = (String)future.get(this.secondaryTimeoutMs, TimeUnit.MILLISECONDS);
                    if (!CollectionUtils.isNullOrEmpty(fallback)) {
                        identifier = fallback;
                    }
                }
            }
            catch (InterruptedException | ExecutionException | ClassCastException | TimeoutException e) {
            }
        }
        final Boolean b = (Boolean)array[5];
        // Locking zzaya keeps the whole group of writes together against other code that
        // synchronizes on the same builder. Each write to the message is preceded by a zzaya.n()
        // call.
        synchronized (zzaya) {
            final Object o = array[4];
            final String payload;
            if (o instanceof byte[]) {
                // A byte[] payload is turned into a string by the zzhah encoder, given its length.
                // That string is Base64-encoded with flags 11, which is URL_SAFE, NO_WRAP and
                // NO_PADDING, giving one unpadded URL-safe line.
                payload = Base64.encodeToString(zzhah.c.j().f(((byte[])o).length, (byte[])o).getBytes(StandardCharsets.UTF_8), 11);
            }
            else {
                payload = (String)o;
            }
            final long longValue = (Long)array[0];
            zzaya.n();
            ((zzaza)zzaya.b).H(longValue);
            final String s = (String)array[1];
            zzaya.n();
            ((zzaza)zzaya.b).G(s);
            final String s2 = (String)array[2];
            zzaya.n();
            ((zzaza)zzaya.b).R(s2);
            final String s3 = (String)array[3];
            zzaya.n();
            ((zzaza)zzaya.b).S(s3);
            zzaya.n();
            ((zzaza)zzaya.b).C(payload);
            zzaya.n();
            ((zzaza)zzaya.b).V0(identifier);
            if (b != null) {
                // true is stored as 2 and false as 1. A null flag leaves the field unset.
                final int n = true != b ? 1 : 2;
                zzaya.n();
                ((zzaza)zzaya.b).w0(n);
            }
        }
    }
}
