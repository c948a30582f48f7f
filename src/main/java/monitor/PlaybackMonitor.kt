package monitor

/** Set when the main screen is destroyed; the banner is then kept transparent. */
object PlaybackMonitor {
    @JvmField var stopped = false
}
