package com.ralvaria.kolb_general;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the analytics service (Firebase Analytics), which is not rebuilt: an event is only
 * written to the log; nothing is sent and nothing shows.
 */
public class FirebaseHelper {

    public static void sendFirebaseEvent(Context context, String event, boolean send) {
        if (send) {
            Log.i("FirebaseHelper", event);
        }
    }
}
