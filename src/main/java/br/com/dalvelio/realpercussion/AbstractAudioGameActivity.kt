/*
 * Base activity that ties one shared, optional Oboe audio core to the activity lifecycle. The
 * companion keeps the core in a static field, and player creation and background preparation do
 * nothing or return null while it is unset. onResume registers the core's headset-plug receiver,
 * and onPause unregisters it and prepares the background, discarding any failures. Permission
 * results for the audio request code are only logged.
 */
package br.com.dalvelio.realpercussion

import android.content.ContextWrapper
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.util.Log
import com.ralvaria.kolb_general.AbstractMainActivity
import callback.AudioGameCallback
import ralvaria.com.kolbaudiolib.core.KolbAudioCore
import ralvaria.com.kolbaudiolib.core.OboeAudioCore
import ralvaria.com.kolbaudiolib.player.IKolbAudioPlayer
import ralvaria.com.kolbaudiolib.player.OboePlayer

abstract class AbstractAudioGameActivity: AbstractMainActivity(), AudioGameCallback {
    companion object {
        /**
         * Shared by every subclass instance. Null means no core, and the lifecycle hooks then skip
         * all audio work.
         */
        @JvmField
        var audioCore: OboeAudioCore? = null

        @JvmStatic
        fun createPlayer(ctx: ContextWrapper): OboePlayer? {
            // Returns null while audioCore is unset. The core itself is never passed to the
            // player.
            return audioCore?.let {
                OboePlayer(ctx)
            }
        }

        /** The player of audioCore, which must be assigned first. */
        @JvmStatic
        fun factoryPlayer(ctx: ContextWrapper): IKolbAudioPlayer = createPlayer(ctx)!!

        /**
         * These three call the core class directly, whether or not audioCore is set, and let
         * exceptions propagate.
         */
        @JvmStatic
        fun pauseAudioThread() = OboeAudioCore.prepareBackground()

        @JvmStatic
        fun resumeAudioThread() = OboeAudioCore.resumeAudioThread()

        @JvmStatic
        fun resetAudioStream() = OboeAudioCore.resetStream()

        @JvmStatic
        fun prepareBackgroundSafely() {
            // Requires audioCore but calls the static method, discarding both Error and Exception.
            audioCore?.let {
                try {
                    OboeAudioCore.prepareBackground()
                } catch (ignored: Error) {

                } catch (ignored: Exception) {

                }
            }
        }
    }

    final override fun onPause() {
        super.onPause()
        audioCore?.let {
            // Unregistering a receiver that was never registered throws IllegalArgumentException,
            // which is ignored here.
            try {
                it.activityRef.get()?.unregisterReceiver(it.headsetReceiver)
            }catch (ignored: Exception) { }

            try {
                Log.e("xxx", "Oboe prepareBackground()")
                prepareBackgroundSafely()
            }catch (ignored: Exception) { }
        }
    }

    final override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == KolbAudioCore.REQUEST_CODE) {
            // Results are checked only when the counts match, and each denied grant is logged as a
            // warning.
            if (grantResults.isNotEmpty() && grantResults.size == permissions.size) {
                for (grantResult in grantResults) if (grantResult != PackageManager.PERMISSION_GRANTED) Log.w("kolb_audio_lib", "Permission not granted and it's needed by KolbAudio: $grantResult")
            }
        }
    }

    final override fun onResume() {
        super.onResume()
        audioCore?.let {
            val myFilter = IntentFilter(Intent.ACTION_HEADSET_PLUG)
            // Skipped when the reference yields null, so the later unregister in onPause throws
            // and is ignored.
            it.activityRef.get()?.registerReceiver(it.headsetReceiver, myFilter)
            Log.e("xxx", "Oboe prepareForeground()")
        }
    }
}
