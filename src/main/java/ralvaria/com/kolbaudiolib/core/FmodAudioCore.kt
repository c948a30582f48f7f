/*
 * Starts and manages an FMOD-based audio backend for an Activity held through a weak reference.
 * startAudioCore loads the native "audio-core" library, initializes FMOD on the Java side, then
 * calls native initAudioCore with the fixed sample rate and buffer size from getAudioConf. Moving
 * to the foreground reopens FMOD and moving to the background closes it. Thread control and player
 * creation go to FmodPlayer.
 */
package ralvaria.com.kolbaudiolib.core

import android.app.Activity
import android.content.ContextWrapper
import android.util.Log
import com.getkeepsafe.relinker.ReLinker
import java.lang.ref.WeakReference
import ralvaria.com.kolbaudiolib.player.FmodPlayer
import ralvaria.com.kolbaudiolib.player.IKolbAudioPlayer
import ralvaria.com.kolbaudiolib.recorder.core.AbstractRecorder
import org.fmod.FMOD

class FmodAudioCore(activity: Activity) : KolbAudioCore(WeakReference(activity)) {
    override fun startAudioCore(appName: String, soundPoolSize: Int) {
        Log.d("kolb_audio_lib", "Using FMODAudioCore")
        try {
            ReLinker.loadLibrary(activity.get(), "audio-core")
            loadAudioLib(appName, soundPoolSize)
        } catch (e: UnsatisfiedLinkError) {
            // If ReLinker throws UnsatisfiedLinkError, the library is loaded through the system
            // loader and the whole initialization is run again.
            System.loadLibrary("audio-core")
            loadAudioLib(appName, soundPoolSize)
        }
    }

    private fun loadAudioLib(appName: String, soundPoolSize: Int) {
        // FMOD.init runs before the native call, so the Java-side FMOD setup is in place when the
        // native core starts.
        FMOD.init(activity.get())
        val (sampleRate, bufferSize) = getAudioConf()
        initAudioCore(appName, sampleRate, bufferSize, soundPoolSize)
    }

    private external fun initAudioCore(appName: String, sampleRate: Int, bufferSize: Int, soundPoolSize: Int)

    override fun prepareForeground() {
        FMOD.init(activity.get())
    }

    override fun prepareBackground() {
        FMOD.close()
    }

    override fun pauseAudioThread() {
        FmodPlayer.pauseAudioThread()
    }

    override fun resumeAudioThread() {
        FmodPlayer.resumeAudioThread()
    }

    override fun factoryPlayer(context: ContextWrapper): IKolbAudioPlayer =
        FmodPlayer(context)

    /**
     * lazy builds one recorder from the inherited factory on the first getRecorder call and
     * returns that same instance afterwards. The superclass property is already set when this
     * initializer runs.
     */
    private val recorderDelegate = lazy(recorderFactory)
    override fun getRecorder(): AbstractRecorder {
        return recorderDelegate.value
    }
}
