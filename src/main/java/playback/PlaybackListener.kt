package playback

interface PlaybackListener {
    fun onPlaybackChanged()
}
