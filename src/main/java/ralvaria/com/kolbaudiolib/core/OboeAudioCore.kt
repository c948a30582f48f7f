package ralvaria.com.kolbaudiolib.core

import ad.AudioBridge
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.res.AssetManager
import bd.StateInit
import br.com.dalvelio.realpercussion.audio.HeadsetReceiver
import java.lang.ref.WeakReference

/**
 * Interface pública do core de áudio (Oboé + JNI/C++).
 *
 * Responsável por inicializar o audio thread, gerenciar estado do stream,
 * efeitos e sons.
 */
class OboeAudioCore(activity: Activity) {

    /**
     * A weak reference, so this object does not keep the Activity alive.
     */
    val activityRef = WeakReference(activity)

    val bridge: AudioBridge = AudioBridge()

    /** Resets the stream when a headset is plugged or unplugged; AbstractAudioGameActivity registers it. */
    val headsetReceiver: BroadcastReceiver = HeadsetReceiver()

    /** The recorder of this core, created on first use. */
    val recorder = lazy(StateInit())

    /**
     * Uses a fixed 48000 Hz rate and 512 frames per buffer. 512 / 48000 is about 10.7 ms per
     * buffer.
     */
    fun initialize(caminho: String) {
        val fs = 48000
        val framesPerBuffer = 512
        val activity = activityRef.get()

        // If the Activity has already been collected, nothing is initialized and no error is
        // raised.
        if (activity != null) {
            val path = activity.packageResourcePath
            val manager = activity.assets

            initAudioCore(
                path,
                caminho,
                fs,
                framesPerBuffer,
                3,
                manager,
                false
            )
        }
    }

    /**
     * Inicializa o audio thread via JNI/C++.
     */
    private external fun initAudioCore(
        packagePath: String,
        caminhoRaiz: String,
        fs: Int,
        bufferSize: Int,
        appID: Int,
        assetManager: AssetManager,
        ignoreHeadset: Boolean
    )

    companion object {
        init {
            System.loadLibrary("audio-core")
        }

        /**
         * Pauses the audio thread while the app is in the background; resumeAudioThread starts it
         * again.
         */
        @JvmStatic
        fun prepareBackground() {
            pauseTheAudioThread()
        }

        @JvmStatic
        private external fun pauseTheAudioThread()

        /**
         * Libera todos os sons carregados.
         */
        @JvmStatic
        fun releaseSounds() {
            releaseAllSounds()
        }

        @JvmStatic
        private external fun releaseAllSounds()

        /**
         * Remove todos os efeitos aplicados no stream Oboé.
         */
        @JvmStatic
        fun clearEffects() {
            removeAllEffects()
        }

        @JvmStatic
        private external fun removeAllEffects()

        /**
         * Reinicia o AudioStream Oboé nativo.
         */
        @JvmStatic
        fun resetStream() {
            resetTheAudioStream()
        }

        @JvmStatic
        private external fun resetTheAudioStream()

        /**
         * Retoma a thread de áudio.
         */
        @JvmStatic
        fun resumeAudioThread() {
            resumeTheAudioThread()
        }

        @JvmStatic
        private external fun resumeTheAudioThread()

        /**
         * Ajusta os parâmetros de um efeito individual.
         *
         * @param position posição na pilha de efeitos.
         * @param value valor do efeito.
         */
        @JvmStatic
        fun setEffectParam(position: Int, value: Float) {
            // Position and value are passed to native code unchanged; no range check is done on
            // this side.
            setEffectParams(position, value)
        }

        @JvmStatic
        private external fun setEffectParams(position: Int, value: Float)

        /**
         * Liga ou desliga um efeito específico na pilha.
         *
         * @param position posição na pilha de efeitos.
         * @param enable true para habilitar, false para desabilitar.
         */
        @JvmStatic
        fun setEffectEnabled(position: Int, enable: Boolean) {
            setEffectState(position, enable)
        }

        @JvmStatic
        private external fun setEffectState(position: Int, enable: Boolean)
    }
}
