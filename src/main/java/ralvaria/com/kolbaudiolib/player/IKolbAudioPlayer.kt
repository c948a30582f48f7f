package ralvaria.com.kolbaudiolib.player

/**
 * One sound of an audio core: loaded from a raw resource, an asset or a file, then played, paused,
 * stopped, mixed and positioned. An id of -1 means nothing is loaded. Implemented by OboePlayer,
 * SPPlayer, FmodPlayer, SoundPlayer and MusicPlayer.
 */
interface IKolbAudioPlayer {
    var isLooping: Boolean
    var path: String?
    var id: Int
    val isPlaying: Boolean

    var duration: Int
    var currentMs: Int
    var startMs: Int
    var endMs: Int
    var startPercentage: Double
    var endPercentage: Double
    var currentPercentage: Double

    fun initialize(rawFileId: Int, loop: Boolean, usePool: Boolean)
    fun initializeFromAssets(fileName: String, loop: Boolean, usePool: Boolean)
    fun initialize(path: String, loop: Boolean, usePool: Boolean)
    fun release()
    fun releaseSecure()
    fun releaseAll()

    fun play()
    fun play(toStopId: Int)
    fun play(rate: Float, volumeLeft: Float, volumeRight: Float, toStopId: Int)
    fun pause()
    fun stop()
    fun stop(fadeOutSecs: Float)
    fun stopAll()

    fun setVolume(volume: Float)
    fun setPan(volumeLeft: Float, volumeRight: Float)
    fun setRate(rate: Float)
}
