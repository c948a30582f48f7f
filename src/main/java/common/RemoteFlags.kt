package common

/** Switches a remote configuration may turn off; no remote configuration is fetched here, so they keep their defaults. */
object RemoteFlags {
    @JvmField var lessonChallengerEnabled = true
}
