/*
 * Static helpers for four jobs: log formatting serialized on one lock, reflection lookups that
 * return null instead of throwing, context unwrapping, and kit-customizer selection drawing, plus
 * byte-level readers for ID3 tags, a clock field and a seek table. The reflection helpers return
 * null once ErrorReporter.crashedClasses contains AdHelper, and pass unexpected throwables to
 * ErrorReporter.handle. The selection code works on static state in KitCustomizerActivity and
 * KitCustomizerSelection. selectItem records the id, resets every item through resetItem, redraws
 * the chosen item, then shows the controls again through setControlsVisible.
 */
package unnamed;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.gms.internal.ads.zzagn;
import com.ralvaria.kolb_general.custom.KitCustomizerActivity;

import java.io.EOFException;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Every member shown is static; the class is abstract and implements zzagn.
 */
public abstract class AdHelper implements zzagn {
    /**
     * Monitor held by every log method and again inside buildLogMessage. Java monitors are
     * reentrant, so the nested acquisition does not deadlock, and these methods build and write
     * one message at a time.
     */
    public static final Object LOCK = new Object();
    public static final int DEFAULT_VALUE = 0;

    /**
     * Walks the cause chain of error. If any link is an UnknownHostException, the trace is
     * replaced by a one-line note; otherwise the full trace of error itself (not of the cause) is
     * used, with tabs turned into four spaces. A non-empty result goes under the message with each
     * line indented two spaces, so "Load failed" with trace "A\nB" gives "Load failed\n  A\n
     * B\n". With a null error or an empty trace, extendedMessage is returned unchanged.
     */
    public static String buildLogMessage(String extendedMessage, Throwable error) {
        String str;
        if (error != null) {
            synchronized (LOCK) {
                Throwable cause = error;
                while (true) {
                    if (cause == null) {
                        str = Log.getStackTraceString(error).trim().replace("\t", "    ");
                        break;
                    } else if (cause instanceof UnknownHostException) {
                        str = "UnknownHostException (no network)";
                        break;
                    } else {
                        cause = cause.getCause();
                    }
                }
            }
        } else {
            str = null;
        }
        if (!TextUtils.isEmpty(str)) {
            return StringFormatter.concat(extendedMessage, "\n  ").append(str.replace("\n", "\n  ")).append('\n').toString();
        }
        return extendedMessage;
    }

    public static void logError(String tag, String logString) {
        synchronized (LOCK) {
            Log.e(tag, buildLogMessage(logString, null));
        }
    }

    public static void logError(String tag, String logString, Throwable throwable) {
        synchronized (LOCK) {
            Log.e(tag, buildLogMessage(logString, throwable));
        }
    }

    /**
     * Unwraps ContextWrapper layers until a FragmentActivity appears. It examines at most 20
     * contexts, the given one included, and returns null when they run out, a base context is
     * null, or a context is not a wrapper. The opening getClass call makes a null argument throw
     * NullPointerException at once. A ContextThemeWrapper whose base is the activity resolves in
     * one unwrap.
     */
    public static final androidx.fragment.app.FragmentActivity findFragmentActivity(Context context) {
        context.getClass();
        int i = 20;
        while (true) {
            int i2 = i - 1;
            if (i <= 0 || context == null) {
                break;
            } else if (context instanceof androidx.fragment.app.FragmentActivity) {
                return (androidx.fragment.app.FragmentActivity) context;
            } else {
                if (!(context instanceof ContextWrapper)) {
                    break;
                }
                Context baseContext = ((ContextWrapper) context).getBaseContext();
                i = i2;
                context = baseContext;
            }
        }
        return null;
    }

    /**
     * Returns null when the class is absent or AdHelper is already in
     * ErrorReporter.crashedClasses. Any other throwable, such as an error from the class's static
     * initializer, goes to ErrorReporter.handle and null is returned.
     */
    public static final Class findClass(String str) {
        if (ErrorReporter.crashedClasses.contains(AdHelper.class)) {
            return null;
        }
        try {
            return Class.forName(str);
        } catch (ClassNotFoundException unused) {
            return null;
        } catch (Throwable th) {
            ErrorReporter.handle(AdHelper.class, th);
            return null;
        }
    }

    /**
     * Finds only methods declared directly on cls, public or not; inherited methods give null. A
     * null cls or clsArr throws inside the try and is handed to ErrorReporter.handle.
     */
    public static final Method getDeclaredMethodOrNull(Class cls, String str, Class... clsArr) {
        if (ErrorReporter.crashedClasses.contains(AdHelper.class)) {
            return null;
        }
        try {
            return cls.getDeclaredMethod(str, Arrays.copyOf(clsArr, clsArr.length));
        } catch (NoSuchMethodException e) {
            return null;
        } catch (Throwable th) {
            ErrorReporter.handle(AdHelper.class, th);
            return null;
        }
    }

    /**
     * Same contract as getDeclaredMethodOrNull, but getMethod finds only public methods, inherited
     * ones included.
     */
    public static final Method getMethodOrNull(Class cls, String str, Class... clsArr) {
        if (ErrorReporter.crashedClasses.contains(AdHelper.class)) {
            return null;
        }
        try {
            return cls.getMethod(str, Arrays.copyOf(clsArr, clsArr.length));
        } catch (NoSuchMethodException e) {
            return null;
        } catch (Throwable th) {
            ErrorReporter.handle(AdHelper.class, th);
            return null;
        }
    }

    /**
     * getBundle yields null both when the key is absent and when its value is not a Bundle; either
     * case is logged and returns null, while a null outer bundle throws.
     */
    public static final Bundle getSavedStateBundle(Bundle bundle, String key) {
        Bundle bundle2 = bundle.getBundle(key);
        if (bundle2 != null) {
            return bundle2;
        }
        Logger2.error(MessageBuilder.concat("No valid saved state was found for the key '", key, "'. It may be missing, null, or not of the expected type. This can occur if the value was saved with a different type or if the saved state was modified unexpectedly."));
        return null;
    }

    /**
     * Pass null obj for static methods, which skips the cast. Access failures and exceptions
     * thrown by the target both return null, so a null result does not tell a failure from a
     * method that returned null or void. A failed cast, a null cls or method, or a wrong argument
     * list escapes the inner catch, is reported to ErrorReporter.handle, and then returns null.
     */
    public static final Object invokeMethod(Class cls, Object obj, Method method, Object... objArr) {
        if (ErrorReporter.crashedClasses.contains(AdHelper.class)) {
            return null;
        }
        try {
            cls.getClass();
            method.getClass();
            if (obj != null) {
                obj = cls.cast(obj);
            }
            try {
                return method.invoke(obj, Arrays.copyOf(objArr, objArr.length));
            } catch (IllegalAccessException | InvocationTargetException unused) {
                return null;
            }
        } catch (Throwable th) {
            ErrorReporter.handle(AdHelper.class, th);
            return null;
        }
    }

    /**
     * Returns the first item whose id equals KitCustomizerActivity.selectedId, or null when the
     * list is empty or nothing matches. Items with a null id never match, and ids are compared by
     * int value rather than by Integer identity.
     */
    public static KitCustomizerItem findSelectedItem() {
        ArrayList arrayList = KitCustomizerActivity.items;
        if (arrayList.isEmpty()) {
            return null;
        }
        ArrayList arrayList2 = new ArrayList();
        for (Object obj : arrayList) {
            Integer num = ((KitCustomizerItem) obj).id;
            if (num != null && num.intValue() == KitCustomizerActivity.selectedId) {
                arrayList2.add(obj);
            }
        }
        if (!arrayList2.isEmpty()) {
            return (KitCustomizerItem) CollectionUtils.first(arrayList2);
        }
        return null;
    }

    /**
     * Only one FrameLayout is removed per call. The loop stops right after removeView, so the
     * shrinking child count never shifts the scan. The image's parent must be a ConstraintLayout
     * or the cast throws.
     */
    public static void resetItem(KitCustomizerItem item) {
        setControlsVisible(false);
        ImageView imageView = item.imageView;
        imageView.getClass();
        imageView.setImageDrawable(item.originalDrawable);
        View view2 = item.imageView;
        view2.getClass();
        ConstraintLayout constraintLayout = (ConstraintLayout) view2.getParent();
        int childCount = constraintLayout.getChildCount();
        int i = 0;
        while (true) {
            if (i >= childCount) {
                break;
            }
            View childAt = constraintLayout.getChildAt(i);
            if (childAt instanceof FrameLayout) {
                constraintLayout.removeView(childAt);
                break;
            }
            i++;
        }
    }

    /**
     * Does nothing at all when controlsPanel is null, even if the other views exist. Showing makes
     * the panel opaque, shows progressBar and hides placeholderView. Hiding does the reverse and
     * also makes progressBar non-clickable, a flag that only this branch touches.
     */
    public static void setControlsVisible(boolean z) {
        if (z) {
            View view = KitCustomizerActivity.controlsPanel;
            if (view != null) {
                view.setAlpha(1.0f);
                View view2 = KitCustomizerActivity.progressBar;
                if (view2 != null) {
                    view2.setVisibility(View.VISIBLE);
                }
                View view3 = KitCustomizerActivity.placeholderView;
                if (view3 != null) {
                    view3.setVisibility(View.GONE);
                    return;
                }
                return;
            }
            return;
        }
        View view4 = KitCustomizerActivity.controlsPanel;
        if (view4 != null) {
            view4.setAlpha(0.0f);
            View view5 = KitCustomizerActivity.progressBar;
            if (view5 != null) {
                view5.setVisibility(View.GONE);
            }
            View view6 = KitCustomizerActivity.placeholderView;
            if (view6 != null) {
                view6.setVisibility(View.VISIBLE);
            }
            View view7 = KitCustomizerActivity.progressBar;
            if (view7 != null) {
                view7.setClickable(false);
            }
        }
    }

    /**
     * SRC_IN draws white scaled by each source pixel's alpha, giving a white silhouette in a new
     * bitmap of the same size, while the input stays as it was. A source whose config is null is
     * copied as ARGB_8888.
     */
    public static Bitmap tintWhite(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Bitmap.Config config = bitmap.getConfig();
        Bitmap createBitmap = Bitmap.createBitmap(width, height, config != null ? config : Bitmap.Config.ARGB_8888);
        createBitmap.getClass();
        Canvas canvas = new Canvas(createBitmap);
        Paint paint = new Paint();
        paint.setColorFilter(new PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, 0.0f, 0.0f, paint);
        return createBitmap;
    }

    /**
     * Beyond storing id, nothing happens when no item has that id. Otherwise the volume fraction
     * becomes a percentage (0.75 gives 75), and every item is reset so no other item keeps an old
     * frame. The image view must already be laid out: a zero width or height makes
     * Bitmap.createBitmap throw IllegalArgumentException.
     */
    public static void selectItem(int id, Context context) {
        KitCustomizerActivity.selectedId = id;
        KitCustomizerItem selected = findSelectedItem();
        if (selected != null) {
            KitCustomizerActivity.volumeProgress = (int) (selected.volume * 100.0f);
            // Cleared before the resets and set again below only if the item is still found.
            KitCustomizerSelection.selectedId = 0;
            for (Object obj : KitCustomizerActivity.items) {
                resetItem((KitCustomizerItem) obj);
            }
            // Looked up after the resets, which restored originalDrawable, so the snapshot below
            // starts from the unframed image.
            KitCustomizerItem current = findSelectedItem();
            if (current != null) {
                Integer num3 = current.id;
                num3.getClass();
                KitCustomizerSelection.selectedId = num3;
                View view = current.imageView;
                view.getClass();
                int width = view.getWidth();
                View view2 = current.imageView;
                view2.getClass();
                Bitmap createBitmap = Bitmap.createBitmap(width, view2.getHeight(), Bitmap.Config.ARGB_8888);
                createBitmap.getClass();
                Canvas canvas2 = new Canvas(createBitmap);
                ImageView imageView = current.imageView;
                imageView.getClass();
                Drawable drawable = imageView.getDrawable();
                View view3 = current.imageView;
                view3.getClass();
                int width2 = view3.getWidth();
                View view4 = current.imageView;
                view4.getClass();
                // Forcing the bounds to the view's size makes the drawable fill the whole snapshot
                // whatever its intrinsic size.
                drawable.setBounds(0, 0, width2, view4.getHeight());
                drawable.draw(canvas2);
                // dashed black border around the selected item
                Paint paint = new Paint();
                paint.setColor(Color.BLACK);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(5.0f);
                // A 5-pixel stroke, 10 on and 10 off. The stroke is centred on the bitmap's edges,
                // so only its inner half lands inside.
                paint.setPathEffect(new DashPathEffect(new float[]{10.0f, 10.0f}, 0.0f));
                View view5 = current.imageView;
                view5.getClass();
                float width3 = view5.getWidth();
                View view6 = current.imageView;
                view6.getClass();
                canvas2.drawRect(0.0f, 0.0f, width3, view6.getHeight(), paint);
                View view7 = current.imageView;
                view7.getClass();
                // Places a 30x30 icon 10 px from the right and top: for a 200 px wide view it is
                // drawn at x 160 and spans 160 to 190.
                float width4 = view7.getWidth() - 30.0f;
                View view8 = current.imageView;
                view8.getClass();
                Resources resources = view8.getContext().getResources();
                Bitmap decodeResource = BitmapFactory.decodeResource(resources, 2131231797);
                decodeResource.getClass();
                Bitmap createScaledBitmap = Bitmap.createScaledBitmap(tintWhite(decodeResource), 30, 30, false);
                createScaledBitmap.getClass();
                canvas2.drawBitmap(createScaledBitmap, width4 - 10.0f, 10.0f, null);
                // A second white 30x30 icon goes 10 px into the top-left corner, only when
                // NumberFormats.isEnabled returns true for context.
                if (NumberFormats.isEnabled(context)) {
                    Bitmap decodeResource2 = BitmapFactory.decodeResource(resources, 2131231290);
                    decodeResource2.getClass();
                    Bitmap createScaledBitmap2 = Bitmap.createScaledBitmap(tintWhite(decodeResource2), 30, 30, false);
                    createScaledBitmap2.getClass();
                    canvas2.drawBitmap(createScaledBitmap2, 10.0f, 10.0f, null);
                }
                ImageView imageView2 = current.imageView;
                imageView2.getClass();
                View view9 = current.imageView;
                view9.getClass();
                Resources resources2 = view9.getContext().getResources();
                imageView2.setImageDrawable(new BitmapDrawable(resources2, createBitmap));
            }
            setControlsVisible(true);
            // volumeProgress is an int, so this test is really "at most 0": a volume of -0.02
            // gives -2 and is pinned to 0 before it reaches the bar.
            if (KitCustomizerActivity.volumeProgress <= 0.1f) {
                KitCustomizerActivity.volumeProgress = 0;
            }
            // progressBar must be non-null here, or getClass throws NullPointerException.
            ProgressBar progressBar = KitCustomizerActivity.progressBar;
            progressBar.getClass();
            progressBar.setProgress(KitCustomizerActivity.volumeProgress);
        }
    }

    // UTF-8 continuation bytes lie in 0x80..0xBF
    public static boolean isNotTrailingByte(byte b2) {
        // Java bytes are signed, so 0xBF is -65. Bytes 0x00..0x7F and 0xC0..0xFF (-64..-1) return
        // true, and 0x80 (-128) through 0xBF return false.
        return b2 > -65;
    }

    public static void logWarning(String tag, String logString) {
        synchronized (LOCK) {
            Log.w(tag, buildLogMessage(logString, null));
        }
    }

    public static void logWarning(String tag, String logString, Throwable throwable) {
        synchronized (LOCK) {
            Log.w(tag, buildLogMessage(logString, throwable));
        }
    }

    public static void logDebug(String tag, String logString) {
        synchronized (LOCK) {
            Log.d(tag, buildLogMessage(logString, null));
        }
    }

    public static void logInfo(String tag, String logString) {
        synchronized (LOCK) {
            Log.i(tag, buildLogMessage(logString, null));
        }
    }

    /**
     * Peeks through consecutive ID3 tags and decodes only the first, skipping any that follow.
     * Each tag spans its size plus the 10-byte header, so tags of sizes 100 and 50 move the peek
     * by 110 + 60 = 170. Returns null when no tag is found or the decoded tag has no entries.
     * Running out of input on a header ends the scan, but running out inside the first tag's body
     * throws EOFException to the caller.
     */
    public static Id3Metadata peekId3Metadata(ExtractorInput extractorInput, boolean parseData) throws IOException {
        ViewParentFinder viewParentFinder;
        if (parseData) {
            viewParentFinder = null;
        } else {
            viewParentFinder = Id3Parser.SKIP_ALL_FRAMES;
        }
        ParsableByteArray parsableByteArray = new ParsableByteArray(10);
        Id3Metadata metadata = null;
        int i = 0;
        while (true) {
            try {
                extractorInput.peekFully(parsableByteArray.data, 0, 10);
            } catch (EOFException unused) {
                break;
            }
            parsableByteArray.setPosition(0);
            // "ID3" tag header
            if (parsableByteArray.readUnsignedInt24() != 4801587) {
                break;
            }
            // Three bytes after the signature are skipped, so the size field at header offset 6 is
            // read next.
            parsableByteArray.skipBytes(3);
            int tagSize = parsableByteArray.readSynchSafeInt();
            int i2 = tagSize + 10;
            if (metadata == null) {
                byte[] bArr = new byte[i2];
                // The 10 peeked header bytes are reused as the start of the buffer, and only the
                // body is peeked into offset 10.
                System.arraycopy(parsableByteArray.data, 0, bArr, 0, 10);
                extractorInput.peekFully(bArr, 10, tagSize);
                metadata = new Id3Parser(viewParentFinder).decode(i2, bArr);
            } else {
                extractorInput.advancePeekPosition(tagSize);
            }
            i += i2;
        }
        // Rewinding and re-advancing by the total discards the extra 10 bytes peeked by the probe
        // that ended the loop, leaving the peek position just past the last tag.
        extractorInput.resetPeekPosition();
        extractorInput.advancePeekPosition(i);
        if (metadata == null || metadata.entries.length == 0) {
            return null;
        }
        return metadata;
    }

    public static int combineHash(int i, int i2) {
        return StringFormatter.combineHash(i, i2, 31);
    }

    /**
     * Returns -9223372036854775807 (Long.MIN_VALUE + 1) when fewer than 5 bytes remain, when the
     * masked header fields do not match (including the field compared with i2), or when the bytes
     * after it are too short. The checks run left to right and each read advances the position, so
     * a rejection can leave the position anywhere past i.
     */
    public static long readPcr(ParsableByteArray parsableByteArray, int i, int i2) {
        parsableByteArray.setPosition(i);
        if (parsableByteArray.bytesLeft() < 5) {
            return -9223372036854775807L;
        }
        int header = parsableByteArray.readInt();
        if ((8388608 & header) != 0 || ((header & 2096896) >> 8) != i2 || (header & 32) == 0 || parsableByteArray.readUnsignedByte() < 7 || parsableByteArray.bytesLeft() < 7 || (parsableByteArray.readUnsignedByte() & 16) != 16) {
            return -9223372036854775807L;
        }
        byte[] bArr = new byte[6];
        parsableByteArray.readBytes(bArr, 0, 6);
        // Builds a 33-bit value from four full bytes in bits 32..1 plus the top bit of the fifth
        // byte: bytes 00 00 00 01 80 give (1 << 1) | 1 = 3. The sixth byte only advances the
        // position.
        return ((bArr[0] & 255L) << 25) | ((bArr[1] & 255L) << 17) | ((bArr[2] & 255L) << 9) | ((bArr[3] & 255L) << 1) | ((bArr[4] & 255L) >> 7);
    }

    /**
     * One byte is skipped, then a 24-bit length is read. Each entry takes 18 bytes: two 8-byte
     * values into parallel arrays, then 2 skipped bytes. Length 54 thus holds up to 3 entries, and
     * a remainder under 18 is ignored. The final skip moves to the end computed up front, so an
     * early terminator or trailing bytes both leave the reader just past the table.
     */
    public static FormatHolder readSeekTable(ParsableByteArray parsableByteArray) {
        parsableByteArray.skipBytes(1);
        int length = parsableByteArray.readUnsignedInt24();
        long end = (long) parsableByteArray.position + length;
        int i = length / 18;
        long[] jArr = new long[i];
        long[] jArr2 = new long[i];
        for (int i2 = 0; i2 < i; i2++) {
            long value = parsableByteArray.readLong();
            // a value of -1 ends the table
            if (value == -1) {
                // Trims the arrays to the entries read before the terminator; the terminator's own
                // slot is dropped.
                jArr = Arrays.copyOf(jArr, i2);
                jArr2 = Arrays.copyOf(jArr2, i2);
                break;
            }
            jArr[i2] = value;
            jArr2[i2] = parsableByteArray.readLong();
            parsableByteArray.skipBytes(2);
        }
        parsableByteArray.skipBytes((int) (end - parsableByteArray.position));
        return new FormatHolder(23, jArr, jArr2);
    }
}
