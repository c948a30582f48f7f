/*
 * Resets the audio stream via AbstractAudioGameActivity when a headset-plug broadcast reports the
 * headset unplugged (0) or plugged in (1).
 */
package br.com.dalvelio.realpercussion.audio

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import br.com.dalvelio.realpercussion.AbstractAudioGameActivity

class HeadsetReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent) {
        if (intent.action.equals(Intent.ACTION_HEADSET_PLUG)) {
            // A missing state extra reads as -1, matching neither branch, so nothing resets.
            when (intent.getIntExtra("state", -1)) {
                0 -> {
                    AbstractAudioGameActivity.resetAudioStream()
                }
                1 -> {
                    AbstractAudioGameActivity.resetAudioStream()
                }
            }
        }
    }
}
