package bd

import ralvaria.com.kolbaudiolib.recorder.core.OboeRecorder

/** Creates the Oboe core's recorder on first use (OboeAudioCore's `lazy(StateInit())`). */
class StateInit : () -> OboeRecorder {
    override fun invoke() = OboeRecorder()
}
