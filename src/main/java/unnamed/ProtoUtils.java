/*
 * Collects static helpers that map tag values to numeric type codes and add up integer size terms
 * around library size helpers. Others read a binder-backed IObjectWrapper from a Parcel, build
 * messages handed to zzeh.c, and read an int preference. No method depends on another or on shared
 * state, so they can be called in any order.
 */
package unnamed;

import android.content.SharedPreferences;
import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.ads.internal.zzt;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.internal.ads.zzbew;
import com.google.android.gms.internal.ads.zzeae;
import com.google.android.gms.internal.ads.zzeh;
import com.google.android.gms.internal.ads.zzier;
import com.google.android.gms.internal.consent_sdk.zzpv;
import com.google.android.gms.internal.measurement.zzaef;
import com.google.android.gms.internal.play_billing.zzfx;

public abstract class ProtoUtils {
    /**
     * Maps String to 2, Boolean to 1, Long to 3 and Double to 4. Any other type, Integer included,
     * is reported through Checks.reportError and gives 0. A null argument fails every instanceof
     * test and then throws NullPointerException at getClass.
     */
    public static int tagTypeOf(Object object) {
        int type;
        if (object instanceof String) {
            type = 2;
        } else if (object instanceof Boolean) {
            type = 1;
        } else if (object instanceof Long) {
            type = 3;
        } else if (object instanceof Double) {
            type = 4;
        } else {
            String message = "invalid tag type: " + object.getClass();
            Checks.reportError(message);
            type = 0;
        }
        return type;
    }

    /**
     * Uses the same mapping and error path as tagTypeOf.
     */
    public static int tagTypeForValue(Object object) {
        int type;
        if (object instanceof String) {
            type = 2;
        } else if (object instanceof Boolean) {
            type = 1;
        } else if (object instanceof Long) {
            type = 3;
        } else if (object instanceof Double) {
            type = 4;
        } else {
            String message = "invalid tag type: " + object.getClass();
            Checks.reportError(message);
            type = 0;
        }
        return type;
    }

    /**
     * Counts the characters of the decimal form, minus sign included: number -120 with base 5
     * gives 4 + 5 = 9.
     */
    public static int decimalLengthPlus(int number, int base) {
        String str = String.valueOf(number);
        return base + str.length();
    }

    public static int sizeOfTaggedThree(int tagSize, int value1, int value2) {
        return zzfx.c(tagSize) + value1 + value2;
    }

    /**
     * The third offset is subtracted, not added: 1, 2, 3, 4 give 1 + 2 - 3 + 4 = 4.
     */
    public static int combineOffsets(int offset1, int offset2, int offset3, int offset4) {
        return offset1 + offset2 - offset3 + offset4;
    }

    /**
     * Integer division truncates before numerator is added, and the sum is floored at denominator:
     * 7, 3, 2, 1, 20 give 21 / 2 = 10, plus 1 is 11, raised to 20. The product wraps if it exceeds
     * the int range.
     */
    public static int scaledMax(int base, int multiplier, int divisor, int numerator, int denominator) {
        int result = base * multiplier / divisor + numerator;
        return Math.max(result, denominator);
    }

    /**
     * Recycles parcel2 after reading the binder, so the caller must not use it again.
     */
    public static IObjectWrapper readObjectWrapper(Parcel parcel2) {
        IBinder binder = parcel2.readStrongBinder();
        IObjectWrapper wrapper = IObjectWrapper.Stub.t1(binder);
        parcel2.recycle();
        return wrapper;
    }

    /**
     * Unlike readObjectWrapper, this leaves parcel2 alone and passes the second parcel to zzbew.f.
     */
    public static IObjectWrapper readObjectWrapperAndRecycle(Parcel parcel2, Parcel parcel) {
        IBinder binder = parcel2.readStrongBinder();
        IObjectWrapper wrapper = IObjectWrapper.Stub.t1(binder);
        zzbew.f(parcel);
        return wrapper;
    }

    /**
     * Passes twice the current size to list.d, so an empty list passes 0.
     */
    public static zzaef growList(zzaef list) {
        int currentSize = list.size();
        int newSize = currentSize + currentSize;
        return list.d(newSize);
    }

    /**
     * defaultValue is unboxed for getInt, so a null default throws NullPointerException.
     */
    public static Integer getIntPreference(Integer defaultValue, SharedPreferences prefs, String key) {
        return prefs.getInt(key, defaultValue);
    }

    /**
     * capacity only presizes the builder; the message is tag1 followed by index.
     */
    public static void logIndexed(int capacity, int index, String tag1, String tag2) {
        StringBuilder builder = new StringBuilder(capacity);
        builder.append(tag1);
        builder.append(index);
        String message = builder.toString();
        zzeh.c(tag2, message);
    }

    public static void reportWithTimestamp(String tag, zzeae reporter) {
        long timestamp = zzt.zzk().a();
        reporter.c(timestamp, tag);
    }

    public static void logConcatenated(String tag1, String tag2, String tag3) {
        // The result puts tag2 before tag1, and String.valueOf turns a null tag1 into "null".
        String combined = tag2.concat(String.valueOf(tag1));
        zzeh.c(tag3, combined);
    }

    /**
     * Appends to the caller's builder, which keeps the added text after the call.
     */
    public static void appendAndLog(StringBuilder builder, String tag1, int number, String tag2) {
        builder.append(tag1);
        builder.append(number);
        String message = builder.toString();
        zzeh.c(tag2, message);
    }

    public static int sizeOfVarintPlus(int varintValue, int baseSize, int offset) {
        int totalSize = zzier.b(varintValue);
        totalSize += baseSize;
        return totalSize + offset;
    }

    public static int sizeOfFourFields(int tagSize, int size1, int size2, int size3) {
        int totalSize = zzfx.c(tagSize);
        totalSize += size1;
        totalSize += size2;
        return totalSize + size3;
    }

    public static int sumFive(int a, int b, int c, int d, int e) {
        int sum = a + b;
        sum += c;
        sum += d;
        return sum + e;
    }

    /**
     * Truncating division comes first: 7, 2, 1 give 3, doubled to 6, plus 1 is 7. A zero divisor
     * throws ArithmeticException.
     */
    public static int doubledQuotientPlus(int dividend, int divisor, int addend) {
        int quotient = dividend / divisor;
        int doubled = quotient + quotient;
        return doubled + addend;
    }

    public static int sizeOfVarintWithFour(int varintValue, int size1, int size2, int size3) {
        int totalSize = zzier.b(varintValue);
        totalSize += size1;
        totalSize += size2;
        return totalSize + size3;
    }

    public static int sizeOfVarintWithThree(int varintValue, int size1, int size2) {
        // Same sum shape as sizeOfVarintPlus, but the first term comes from VarintSizes.sizeOf
        // rather than zzier.b.
        int totalSize = VarintSizes.sizeOf(varintValue);
        totalSize += size1;
        return totalSize + size2;
    }

    public static int sizeOfVarintWithFourAlt(int varintValue, int size1, int size2, int size3) {
        int totalSize = VarintSizes.sizeOf(varintValue);
        totalSize += size1;
        totalSize += size2;
        return totalSize + size3;
    }

    public static int sizeOfFixedThree(int fixedSize, int size1, int size2) {
        int totalSize = zzpv.c(fixedSize);
        totalSize += size1;
        return totalSize + size2;
    }
}
