/*
 * Shows a tabbed pager of record categories and a trimmed toolbar menu, both driven by the int
 * array passed in the launching intent's PARAM_TABS extra. onCreate reads that array and the tab
 * lists, and onStart does the rest of the setup on its first run only. That setup builds the
 * toolbar, the tabs, the pager and the result launchers, and restores the last tab from
 * preferences. When a loop_id extra is present, onStart also filters the cached loops and ranks
 * their genres by summed clicks into GenreSelection.genres. Menu items are dispatched by their
 * order value, and the launchers they use exist only after onStart.
 */
package com.ralvaria.kolb_general.records

import ac.WindowUtils
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.viewpager.widget.ViewPager
import br.com.dalvelio.realpercussion.R
import com.google.android.gms.common.util.ArrayUtils
import com.google.android.material.tabs.TabLayout
import com.ralvaria.kolb_general.api.dto.loops.LoopDTO
import com.ralvaria.kolb_general.api.dto.music.MusicsDTO
import com.ralvaria.kolb_general.pedals.PedalBoardActivity
import ih.LoopFilter
import java.util.stream.Collectors
import sa.AppConfig
import unnamed.NavigationClickListener
import vh.GenreSelection
import wb.LoopCache
import wb.RecordPagerAdapter
import wb.RecordStore
import wb.RecordTabSelectedListener
import wb.TabConfig

class RecordActivity : AppCompatActivity() {
    lateinit var toolbar: Toolbar
    lateinit var pickerLauncher: ActivityResultLauncher<Intent>
    lateinit var metronomeLauncher: ActivityResultLauncher<Intent>
    lateinit var pedalBoardLauncher: ActivityResultLauncher<Intent>
    lateinit var tabLayout: TabLayout
    /**
     * Stays null if the intent carries no PARAM_TABS array.
     */
    var tabs: IntArray? = null
    lateinit var primaryItems: ArrayList<Any>
    lateinit var secondaryItems: ArrayList<Any>
    /**
     * Guards onStart, which runs again each time the activity returns to the foreground; without
     * it, tabs would be added again and the launchers registered twice.
     */
    var initialized: Boolean = false
    lateinit var recordStore: RecordStore

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.records)
        WindowUtils.applyImmersive(this.window)

        val extras = intent.extras

        // Extras are required, and extras!! throws without them. PARAM_TABS is read here because
        // onCreateOptionsMenu and onStart both check it.
        tabs = extras!!.getIntArray("PARAM_TABS")
        loadTabLists()

        // If PARAM_PLAY_ALONG_DTO is present it must be a MusicsDTO, or the cast throws
        // ClassCastException.
        if (extras.getSerializable("PARAM_PLAY_ALONG_DTO") == null) {
            MusicsDTO("", ArrayList())
        } else {
            extras.getSerializable("PARAM_PLAY_ALONG_DTO") as MusicsDTO
        }

        // Landscape is forced only when isLandscapeLocked returns false.
        if (!AppConfig.get(this).isLandscapeLocked()) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        }

        pedalBoardLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }
    }

    /**
     * menuEdit is always removed. The metronome item stays only when tabs contains 5, a value that
     * adds no tab in onStart. The pedal item stays only for the br.com.dalvelio.tabla package.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_records, menu)
        menu.removeItem(R.id.menuEdit)

        if (!ArrayUtils.contains(tabs, 5)) {
            menu.removeItem(R.id.menuMetronome)
        }

        if (AppConfig.get(this).isAdFree()) {
            menu.removeItem(R.id.menuRemoveAds)
        }

        if (this.applicationContext.packageName != "br.com.dalvelio.tabla") {
            menu.removeItem(R.id.menuPedal)
        }

        return true
    }

    /**
     * Items are matched by their order attribute, not their id: 200 opens the metronome, 300
     * finishes with result code 1005, and 150 opens the pedal board. Any exception from launching
     * the pedal board is swallowed. metronomeLauncher is assigned in onStart, so choosing 200
     * before then would throw.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.order == 200) {
            metronomeLauncher.launch(Intent(this, MetronomeActivity::class.java))
            return true
        }
        if (item.order == 300) {
            setResult(1005)
            finish()
            return true
        }
        if (item.order == 150) {
            try {
                val myIntent = Intent(
                    this, PedalBoardActivity::class.java
                )
                pedalBoardLauncher.launch(myIntent)
            } catch (_: Exception) {
            }
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onStart() {
        if (!initialized) {
            initialized = true

            toolbar = findViewById(R.id.toolbar)
            setSupportActionBar(toolbar)

            val ab = supportActionBar
            ab!!.setDisplayHomeAsUpEnabled(true)
            ab.setDisplayShowTitleEnabled(false)

            toolbar.setNavigationOnClickListener(NavigationClickListener(this))

            // On RESULT_OK from the picked screen, this activity passes RESULT_OK back to its own
            // caller and closes; any other result code leaves it open.
            pickerLauncher =
                registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult? ->
                    if (result!!.resultCode == Activity.RESULT_OK) {
                        setResult(Activity.RESULT_OK)
                        finish()
                    }
                }

            // Sets the tab layout
            tabLayout = this.findViewById(R.id.tab_layout)

            // Tabs are added in the fixed order 0 to 4 whatever the array order, so tabs [3, 0]
            // gives Recordings then Songs. The resulting tabCount sizes the pager adapter.
            if (ArrayUtils.contains(tabs, 0)) {
                tabLayout.addTab(
                    tabLayout.newTab().setText(resources.getString(R.string.record_recordings))
                )
            }

            if (ArrayUtils.contains(tabs, 1)) {
                tabLayout.addTab(
                    tabLayout.newTab().setText(resources.getString(R.string.record_lessons))
                )
            }

            if (ArrayUtils.contains(tabs, 2)) {
                tabLayout.addTab(
                    tabLayout.newTab().setText(resources.getString(R.string.record_loops))
                )
            }

            if (ArrayUtils.contains(tabs, 3)) {
                tabLayout.addTab(
                    tabLayout.newTab().setText(resources.getString(R.string.record_songs))
                )
            }

            if (ArrayUtils.contains(tabs, 4)) {
                tabLayout.addTab(
                    tabLayout.newTab().setText(R.string.record_backing_track)
                )
            }

            tabLayout.tabGravity = TabLayout.GRAVITY_CENTER

            // Sets the view pager
            val viewPager: ViewPager = findViewById(R.id.pager)
            val adapter =
                RecordPagerAdapter(this, supportFragmentManager, tabLayout.tabCount)

            viewPager.adapter = adapter
            viewPager.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(tabLayout))

            tabLayout.addOnTabSelectedListener(RecordTabSelectedListener(this, viewPager))

            try {
                val appConfig = AppConfig.get(this.applicationContext)
                // Falls back to page 1 when no value is stored under prefix + ".lastrecordtab". If
                // anything throws, the trace is printed and the pager stays on its first page.
                viewPager.currentItem =
                    appConfig!!.prefs.getInt(appConfig.prefix + ".lastrecordtab", 1)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            val padding = AppConfig.get(this).statusBarPadding()
            // Padding applies only when positive and only to the left and right edges of the
            // toolbar and pager.
            if (padding > 0) {
                try {
                    toolbar.setPadding(padding, 0, padding, 0)
                    viewPager.setPadding(padding, 0, padding, 0)
                } catch (_: Exception) {
                }
            }

            metronomeLauncher =
                registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }

            val loopId = intent.extras?.getString("loop_id")

            if (loopId != null) {
                Log.d("loop_test", "onCreate: loop_id")
                // Replaces the cached list with only the loops LoopFilter accepts, so later
                // readers of LoopCache see the filtered list. It throws if loopsDto is null.
                LoopCache.getInstance().loopsDto!!.loops =
                    LoopCache.getInstance().loopsDto!!.loops.stream()
                        .filter(LoopFilter(this))
                        .collect(Collectors.toList()) as ArrayList<LoopDTO>

                // Sums the click counts of the loops per genre
                val loopCache = LoopCache.getInstance()
                val genreClicks = LinkedHashMap<String, Int>()
                val loops = loopCache.loopsDto!!.loops
                for (dto in loops) {
                    // The first loop of a genre seeds its total; later ones add to it. For
                    // example, loops (a, 3), (b, 5) and (a, 4) give a=7 and b=5.
                    if (genreClicks[dto.genre] == null) {
                        genreClicks[dto.genre] = dto.count_click
                        continue
                    }
                    genreClicks[dto.genre] = genreClicks[dto.genre]!! + dto.count_click
                }

                // Orders the genres by their click counts, with "new" first
                val genres = genreClicks.toList()
                    .sortedWith(compareByDescending { it.second })
                    .toMap().keys.toList().toMutableList()
                genres.add(0, "new")
                GenreSelection.genres = genres.toList()
            }
        }
        // super.onStart() runs after the launchers here have been registered. The activity-result
        // API rejects registration once the lifecycle has reached STARTED.
        super.onStart()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if(hasFocus)
            // Immersive mode is reapplied whenever the window regains focus, such as after a
            // dialog or the system bars were shown.
            WindowUtils.applyImmersive(this.window)
    }

    companion object {
        var currentTag = ""
    }

    /**
     * A null list from TabConfig is replaced with an empty one, so both fields are never null once
     * onCreate has run.
     */
    private fun loadTabLists() {
        primaryItems =
            if (TabConfig.instance().primary == null) ArrayList() else TabConfig.instance().primary
        secondaryItems =
            if (TabConfig.instance().secondary == null) ArrayList() else TabConfig.instance().secondary
    }
}
