/*
 * Defines the shared lifecycle of an audio backend. Subclasses supply native loading, foreground
 * and background handling, pause and resume of the audio thread, player creation and a recorder.
 * initAudioCore is the entry point and runs in a fixed order: permission requests, a feature check
 * that only logs, then the subclass's startAudioCore. The Activity is kept in a weak reference and
 * every access uses !!, so any call made after the Activity is collected throws
 * NullPointerException. The companion provides a fixed audio configuration and one read from the
 * system AudioManager.
 */
package ralvaria.com.kolbaudiolib.core

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.pm.PackageManager
import android.media.AudioManager
import android.util.Log
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import java.lang.ref.WeakReference
import ralvaria.com.kolbaudiolib.player.IKolbAudioPlayer
import ralvaria.com.kolbaudiolib.recorder.core.AbstractRecorder
import ralvaria.com.kolbaudiolib.recorder.core.OboeRecorder
import kotlin.Pair

abstract class KolbAudioCore(val activity: WeakReference<Activity>) {
    abstract fun startAudioCore(appName: String, soundPoolSize: Int)
    abstract fun prepareForeground()
    abstract fun prepareBackground()
    abstract fun pauseAudioThread()
    abstract fun resumeAudioThread()
    abstract fun factoryPlayer(context: ContextWrapper): IKolbAudioPlayer
    abstract fun getRecorder(): AbstractRecorder

    /** Creates the recorder of the core (the native core's recorder). */
    val recorderFactory: () -> AbstractRecorder = ::OboeRecorder

    /**
     * ActivityCompat.requestPermissions returns without waiting for the user's answer, so
     * startAudioCore runs whether or not the requested permissions end up granted.
     */
    fun initAudioCore(appName: String, soundPoolSize: Int) {
        requestFilePermissions()
        requestSoundPermissions()
        testAudioFeatures()
        startAudioCore(appName, soundPoolSize)
    }

    /**
     * Checks and logs the device audio features only when MODIFY_AUDIO_SETTINGS is already
     * granted; otherwise it does nothing.
     */
    private fun testAudioFeatures() {
        if (ContextCompat.checkSelfPermission(
                activity.get()!!,
                Manifest.permission.MODIFY_AUDIO_SETTINGS
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            val pm = activity.get()!!.packageManager
            if (pm.hasSystemFeature(PackageManager.FEATURE_AUDIO_PRO)) {
                Log.i(
                    "kolb_audio_lib",
                    "O celular suporta AUDIO_PRO e roda audio a 20 ms de latência ou menos"
                )
            }
            if (pm.hasSystemFeature(PackageManager.FEATURE_AUDIO_LOW_LATENCY)) {
                Log.i(
                    "kolb_audio_lib",
                    "O celular suporta FEATURE_AUDIO_LOW_LATENCY e roda audio a 45 ms de latência ou menos"
                )
            }
        }
    }

    private fun requestFilePermissions() {
        val permissions = arrayOf(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
        )

        // As soon as any one permission is missing, one request is sent for the whole array. For
        // example, if write is granted and read is not, the request goes out on the second pass.
        // The break stops a second request for the same set.
        for (permission in permissions) {
            if (ContextCompat.checkSelfPermission(
                    activity.get()!!,
                    permission
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                ActivityCompat.requestPermissions(activity.get()!!, permissions, REQUEST_CODE)
                break
            }
        }
    }

    private fun requestSoundPermissions() {
        // Same check-and-request pattern, with a one-element array.
        val permissions = arrayOf(Manifest.permission.MODIFY_AUDIO_SETTINGS)
        for (permission in permissions) {
            if (ContextCompat.checkSelfPermission(
                    activity.get()!!,
                    permission
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                ActivityCompat.requestPermissions(activity.get()!!, permissions, REQUEST_CODE)
                break
            }
        }
    }

    companion object {
        const val REQUEST_CODE = 12345
        /**
         * A fixed pair (sample rate 48000, frames per buffer 512) that both cores use, whatever
         * the device reports.
         */
        fun getAudioConf(): Pair<Int, Int> = Pair(48000, 512)

        /**
         * Reads the device output rate and frames per buffer. A missing AudioManager or property
         * falls back to 48000 and 512, and a non-numeric string makes parseInt throw
         * NumberFormatException.
         */
        fun getSystemAudioConf(context: Context): Pair<Int, Int> {
            val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager?
            val sampleRateStr =
                audioManager?.getProperty(AudioManager.PROPERTY_OUTPUT_SAMPLE_RATE)
            val framesPerBufferStr =
                audioManager?.getProperty(AudioManager.PROPERTY_OUTPUT_FRAMES_PER_BUFFER)

            return Pair(
                Integer.parseInt(sampleRateStr ?: "48000"),
                Integer.parseInt(framesPerBufferStr ?: "512")
            )
        }
    }

    /**
     * Overload that uses the held Activity as the context, throwing if it has been collected.
     */
    fun getSystemAudioConf(): Pair<Int, Int> = getSystemAudioConf(activity.get()!!)
}
