/*
 * Starts a native audio backend without FMOD, using the same library-loading fallback as the FMOD
 * core. Native initAudioCore receives the fixed sample rate and buffer size plus a compressVolume
 * flag. Foreground and background transitions go straight to native onForeground and onBackground.
 * Thread control and player creation go to SPPlayer, and the recorder is built lazily, once, from
 * the inherited factory.
 */
package ralvaria.com.kolbaudiolib.core

import android.app.Activity
import android.content.ContextWrapper
import android.os.Build
import android.util.Log
import com.getkeepsafe.relinker.ReLinker
import java.lang.ref.WeakReference
import java.util.Locale
import ralvaria.com.kolbaudiolib.player.IKolbAudioPlayer
import ralvaria.com.kolbaudiolib.player.SPPlayer
import ralvaria.com.kolbaudiolib.recorder.core.AbstractRecorder

class SPAudioCore(activity: Activity) : KolbAudioCore(WeakReference(activity)) {
    override fun startAudioCore(appName: String, soundPoolSize: Int) {
        // On UnsatisfiedLinkError from ReLinker, the system loader loads the library and
        // loadAudioLib runs again.
        try {
            ReLinker.loadLibrary(activity.get(), "audio-core")
            loadAudioLib(appName, soundPoolSize)
        } catch (e: UnsatisfiedLinkError) {
            System.loadLibrary("audio-core")
            loadAudioLib(appName, soundPoolSize)
        }
    }

    private fun loadAudioLib(appName: String, soundPoolSize: Int) {
        Log.d("kkolb_audio_lib", "Using SPAudioCore")
        // true only when both the lowercased manufacturer and the lowercased device name equal
        // these two literals; every other device gets false.
        val compressVolume =
            Build.MANUFACTURER.lowercase(Locale.getDefault()) == "samsung" && Build.DEVICE.lowercase(Locale.getDefault()) == "gts4llte"
        val (sampleRate, bufferSize) = getAudioConf()
        Log.d(
            "kolb_audio_lib", if(compressVolume) {
                "O volume será comprimido"
            } else {
                "Volume normal"
            }
        )
        // The flag goes to native initialization along with the fixed configuration, so it is
        // decided once per start.
        initAudioCore(appName, sampleRate, bufferSize, soundPoolSize, compressVolume)
    }

    private external fun initAudioCore(appName: String, sampleRate: Int, bufferSize: Int, soundPoolSize: Int, compressVolume: Boolean)
    private external fun onForeground()
    private external fun onBackground()

    override fun prepareForeground() = onForeground()
    override fun prepareBackground() = onBackground()

    override fun pauseAudioThread() {
        SPPlayer.pauseAudioThread()
    }

    override fun resumeAudioThread() {
        SPPlayer.resumeAudioThread()
    }

    /**
     * One recorder is created on the first getRecorder call and reused after that.
     */
    private val recorderDelegate = lazy(recorderFactory)
    override fun getRecorder(): AbstractRecorder {
        return recorderDelegate.value
    }

    override fun factoryPlayer(context: ContextWrapper): IKolbAudioPlayer =
        SPPlayer(context)
}
