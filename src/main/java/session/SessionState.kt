package session

/** Lets a screen opened over the main one keep the players running through the next pause. */
object SessionState {
    @JvmField var ignoreNextPause = false
    @JvmField var pauseCounter = 0
}
