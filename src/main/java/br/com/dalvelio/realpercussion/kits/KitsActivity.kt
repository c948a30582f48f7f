/*
 * Hosts a kits list in a landscape-locked screen whose toolbar back arrow finishes the activity.
 * onCreate sets up the window, layout, orientation and toolbar, then registers a launcher whose
 * results go to ResultCallback. Menu actions are chosen by each item's order value: order 100
 * opens the pedal board through that launcher, and order 300 returns result 1004 and closes. Only
 * on the first onStart, it builds a KitsFragment, gives it the repository's kits and places it in
 * R.id.container.
 */
package br.com.dalvelio.realpercussion.kits

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentManager
import br.com.dalvelio.realpercussion.R
import com.ralvaria.kolb_general.pedals.PedalBoardActivity
import unnamed.AppPreferences
import unnamed.BaseCompatActivity
import unnamed.KitsFragment
import unnamed.KitsRepository
import unnamed.ResultCallback
import unnamed.WindowUtils

class KitsActivity : BaseCompatActivity() {
    var toolbar: Toolbar? = null
    /**
     * Guards onStart so the fragment is created and committed only on the first start. Later
     * starts, such as returning from the pedal board, keep the existing fragment.
     */
    var started = false
    var kitsFragment: KitsFragment? = null

    var pedalBoardLauncher: ActivityResultLauncher<Intent>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WindowUtils.setupWindow(window)

        setContentView(R.layout.activity_kits)

        val context: Context = applicationContext
        // When the sensor-landscape preference is true, the screen follows the sensor between both
        // landscape directions; otherwise it stays in fixed landscape.
        val targetOrientation = if (AppPreferences.provider.get(context).isSensorLandscape())
            ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE else ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE

        // Assigns only when the value differs, so an activity already in the target orientation is
        // not asked to change again.
        if (requestedOrientation != targetOrientation) {
            requestedOrientation = targetOrientation
        }

        toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)

        toolbar?.setNavigationOnClickListener {
            finish()
        }

        val padding = AppPreferences.provider.get(this).sidePadding()
        // Zero or negative padding leaves the toolbar as laid out. A positive value pads only the
        // left and right and sets the top and bottom to 0.
        if (padding > 0) {
            try {
                toolbar?.setPadding(padding, 0, padding, 0)
            } catch (e: Exception) {
            }
        }

        // Registration happens in onCreate because activity-result launchers must be registered
        // before the activity reaches STARTED.
        pedalBoardLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ResultCallback(2, this))
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.kits, menu)
        // The reverse and mode items are always removed; the sequencer item is removed only when
        // the preference hides it.
        menu?.removeItem(R.id.reverse)
        menu?.removeItem(R.id.mode)
        if (AppPreferences.provider.get(this).isSequencerHidden()) {
            menu?.removeItem(R.id.sequencerMenu)
        }
        return true
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        // Matches on item.order, not the id, so the orders in the menu resource decide the action.
        // Any other order does nothing but still returns true, marking the item handled.
        when (item.order) {
            100 -> {
                try {
                    val launchIntent = Intent(this@KitsActivity, PedalBoardActivity::class.java)
                    pedalBoardLauncher?.launch(launchIntent, null)
                } catch (e: Exception) {
                }
            }

            300 -> {
                setResult(1004)
                finish()
            }
        }
        return true
    }

    override fun onStart() {
        if (!started) {
            started = true
            kitsFragment = KitsFragment()

            try {
                val kitsMap =
                    KitsRepository.provider.get(baseContext).kits
                val kitsNamesMap: Map<String, Int> = kitsMap
                    .filter { it.name != null }
                    .groupBy({ it.name }, { it.count })
                    .mapValues { it.value.sum() }

                kitsNamesMap.entries.sortedBy { it.value }.map { it.key }

                // The fragment gets the full list, including kits with a null name. If the
                // repository throws, kits stays unset and the fragment is still shown.
                kitsFragment?.kits = kitsMap

            } catch (e: Exception) {
            }

            val fm: FragmentManager = supportFragmentManager
            // kitsFragment was assigned above, so the !! cannot fail here; replace swaps out
            // whatever fragment the container holds.
            fm.beginTransaction().replace(R.id.container, kitsFragment!!, null).commit()
        }
        super.onStart()
    }
}
