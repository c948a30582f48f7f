/*
 * Base screen for preferences. It shows the preferences layout and, when pendingSave is set, syncs
 * preferences on pause if SyncState reports that syncing is available.
 */
package com.ralvaria.kolb_general

import android.os.Bundle
import unnamed.BaseActivity
import unnamed.PreferenceSync
import unnamed.SyncState

open class AbstractPreferencesActivity: BaseActivity(2) {
    var pendingSave = false
    var pendingItems: ArrayList<Any> = arrayListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_preferences)
    }

    final override fun onPause() {
        if (pendingSave) {
            if (SyncState.isAvailable()) {
                PreferenceSync.sync(null, this)
            }
            // The flag is cleared even when sync was unavailable, so a skipped sync is not retried
            // on a later pause.
            pendingSave = false
        }
        super.onPause()
    }
}
