package unnamed

/**
 * Whether a settings sync can run. PreferenceSync hands changes to the platform's backup service,
 * which every Android version that the app supports has.
 */
object SyncState {
    fun isAvailable(): Boolean = true
}
