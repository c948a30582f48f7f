package unnamed

import android.app.Activity
import android.app.backup.BackupManager

/**
 * Sync of the settings: tells the platform's backup (android.app.backup) that the app's data changed,
 * so its next backup pass copies the settings store. No other sync service is here.
 */
object PreferenceSync {

    /** items: the changed settings, or null for the whole store (the backup copies the whole store). */
    fun sync(items: Any?, activity: Activity) {
        BackupManager(activity).dataChanged()
    }
}
