/*
 * SessionPlayer.stop calls onSessionFinished on an implementing activity once playback stops.
 */
package audio

interface SessionListener {
    fun onSessionStarted()
    fun onSessionFinished()
}
