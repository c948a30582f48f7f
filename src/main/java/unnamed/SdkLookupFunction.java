/*
 * Single-argument function that passes its String argument, with the stored Context, to one of two
 * InMobiSdk static calls chosen by mode.
 */
package unnamed;

import android.content.Context;

import com.inmobi.sdk.InMobiSdk;

public final class SdkLookupFunction implements LessonData {
    public final int mode;
    public final Context context;

    public SdkLookupFunction(Context context, int i) {
        this.mode = i;
        this.context = context;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.mode) {
            // Mode 0 calls InMobiSdk.b; every other mode calls InMobiSdk.a.
            case 0:
                return InMobiSdk.b(this.context, (String) obj);
            default:
                return InMobiSdk.a(this.context, (String) obj);
        }
    }
}
