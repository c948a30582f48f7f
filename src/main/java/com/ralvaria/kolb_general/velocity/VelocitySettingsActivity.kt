/*
 * Provides a settings screen for touch velocity, where two seek bars set a gain and a
 * minimum-velocity threshold. The screen keeps a separate pair of these values for an easy mode
 * and a normal mode. Changes are saved through prefs and, while the screen is active, copied into
 * TouchVelocityManager's shared override fields under its lock. While resumed, a 180 ms poll
 * re-requests the manager's enable state and refreshes two meters from its peak velocity. Touches
 * on the preview pad are caught in dispatchTouchEvent and schedule a SampleRunnable. onResume
 * turns the override on and starts polling; onPause stops both.
 */
package com.ralvaria.kolb_general.velocity

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.edit
import com.bumptech.glide.Glide
import com.ralvaria.kolb_general.R
import unnamed.AdsInstance
import unnamed.AppSingleton
import unnamed.BaseSettingsActivity
import unnamed.DefaultPadSource
import unnamed.NumberFormatter
import unnamed.PadSettingsSource
import unnamed.SampleRunnable
import unnamed.TouchVelocityManager
import java.util.Locale
import kotlin.math.max
import kotlin.math.roundToInt

class VelocitySettingsActivity : BaseSettingsActivity() {
    private var toolbar: Toolbar? = null
    private var enableSwitch: SwitchCompat? = null
    private var easyModeBox: CheckBox? = null
    private var normalModeBox: CheckBox? = null
    /**
     * Raised while setMode checks the boxes from code, so the checkbox listeners return early
     * instead of calling selectMode again.
     */
    private var ignoreChecks = false
    private lateinit var previewPad: ImageView
    private lateinit var infoSensor: TextView
    private lateinit var infoVelocity: TextView
    private lateinit var volumeSensor: VolumeMeterView
    private lateinit var volumeVelocity: VolumeMeterView
    private lateinit var gainSeekBar: SeekBar
    private lateinit var minVelocitySeekBar: SeekBar
    private lateinit var gainValueText: TextView
    private lateinit var minVelocityValueText: TextView
    private var enabled = false
    private var pendingFlag = false
    /**
     * True only between onResume and onPause; gates meter refreshes in the poll and engine updates
     * from the enable switch.
     */
    private var resumed = false
    /**
     * Raised while updateSeekBars sets progress, so the listeners do not write a rounded value
     * back into gain or minVelocity.
     */
    private var updatingSeekBars = false
    private var updatingSwitch = false
    /**
     * Raw peak velocity from the manager; updateMeters scales it against 2.5 × minVelocity before
     * display.
     */
    private var sensorLevel = 0.0
    var velocityLevel = 0.0
    /**
     * Time in nowSeconds units of the last down event on the preview pad; opens a 0.55 s window in
     * which the meters show live values.
     */
    private var touchStartLevel = 0.0
    /**
     * Timestamp in the same units; within 0.45 s of it the velocity meter keeps its last value.
     */
    var lastTouchLevel = 0.0
    private val prefs by lazy { AppSingleton(this) }
    private val ads by lazy { AdsInstance(this) }
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Working values for the current mode; the per-mode pairs below hold both modes. Defaults map
     * to seek positions: easy 1.375 → 250 and 0.096 → 800; normal 2.95 → 700 and 0.07 → 868.
     */
    private var gain = 1.375
    private var minVelocity = 0.096
    private var easyGain = 1.375
    private var easyMinVelocity = 0.096
    private var normalGain = 2.95
    private var normalMinVelocity = 0.07
    /**
     * Holds MODE_EASY or MODE_NORMAL; any other value makes modeToIndex, loadGainsForMode and
     * saveGainsForMode throw.
     */
    private var mode = 1

    companion object {
        private const val MODE_EASY = 1
        private const val MODE_NORMAL = 2
        const val PREF_TOUCH_ACCELEROMETER_EASY_GAIN = ".touchaccelerometereasygain"
        const val PREF_TOUCH_ACCELEROMETER_EASY_MIN_VELOCITY = ".touchaccelerometereasyminvelocity"
        const val PREF_TOUCH_ACCELEROMETER_NORMAL_GAIN = ".touchaccelerometernormalgain"
        const val PREF_TOUCH_ACCELEROMETER_NORMAL_MIN_VELOCITY = ".touchaccelerometernormalminvelocity"
        const val PREF_TOUCH_ACCELEROMETER_ENABLED_PADS = ".touchaccelerometerenabledpads"
        const val PREF_TOUCH_ACCELEROMETER_DISABLED_PADS = ".touchaccelerometerdisabledpads"

        @Volatile
        var settingsSource: PadSettingsSource = DefaultPadSource

        /**
         * Maps a mode to the 0/1 index stored in prefs, the reverse of the mapping in onCreate.
         */
        fun modeToIndex(mode: Int) = when (mode) {
            MODE_EASY -> 0
            MODE_NORMAL -> 1
            else -> throw NoWhenBranchMatchedException()
        }
    }


    /**
     * Reposts itself every 180 ms, so it runs until removeCallbacks in onPause. When no pad is
     * selected, it checks the first pad entry; with no entries, it passes a null id.
     */
    private val pollRunnable: Runnable = Runnable {
        TouchVelocityManager.requestEnable(enabled)
        if (resumed && TouchVelocityManager.listening && TouchVelocityManager.isPadAccelerometerEnabled(settingsSource.selectedPadId() ?: settingsSource.padEntries(prefs).firstOrNull()?.id, false)) {
            updateSensorReadings()
        }
        mainHandler.postDelayed(pollRunnable, 180L)
    }

    /**
     * Copies the chosen mode's stored pair into the working values. When switching modes,
     * saveGainsForMode must run first, or edits made in the old mode are lost.
     */
    private fun loadGainsForMode() {
        val (modeGain, modeMinVelocity) = when (mode) {
            MODE_EASY -> easyGain to easyMinVelocity
            MODE_NORMAL -> normalGain to normalMinVelocity
            else -> throw NoWhenBranchMatchedException()
        }
        gain = modeGain
        minVelocity = modeMinVelocity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_velocity_settings)
        TouchVelocityManager.init(this)
        // Clears exclusions and pad rules, so no pad is filtered out while this screen is tuning.
        TouchVelocityManager.setExcludedPads(emptySet<Int>())
        synchronized(TouchVelocityManager.lock) {
            TouchVelocityManager.hasExcludedPads = false
            TouchVelocityManager.padRulesActive = false
        }
        enabled = prefs.isTouchEnabled
        easyGain = prefs.gainFor(0)
        easyMinVelocity = prefs.minVelocityFor(0)
        normalGain = prefs.gainFor(1)
        normalMinVelocity = prefs.minVelocityFor(1)
        // An unknown stored index falls back to easy mode rather than throwing.
        mode = when (prefs.currentMode) {
            0 -> MODE_EASY
            1 -> MODE_NORMAL
            else -> MODE_EASY
        }
        loadGainsForMode()
        toolbar = findViewById(R.id.btn_toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            show()
        }
        toolbar?.setNavigationOnClickListener { finish() }
        // Applies a side inset to the toolbar and content. Any exception is swallowed, which
        // leaves the default padding.
        val padding = ads.safeInset()
        if (padding > 0) {
            try {
                toolbar?.setPadding(padding, 0, padding, 0)
                findViewById<ConstraintLayout>(R.id.velocity_settings_scroll).setPadding(padding, 0, padding, 0)
            } catch (e: Exception) {
            }
        }
        infoSensor = findViewById(R.id.velocity_info_sensor)
        infoVelocity = findViewById(R.id.velocity_info_velocity)
        volumeSensor = findViewById(R.id.velocity_volume_sensor)
        volumeVelocity = findViewById(R.id.velocity_volume_velocity)
        previewPad = findViewById(R.id.velocity_preview_pad)
        val imageRes = settingsSource.previewImage()
        val placeholderRes = settingsSource.previewPlaceholder()
        // With no image, the placeholder is shown directly. Otherwise Glide shows the placeholder
        // while loading and again on error.
        if (imageRes == null) {
            previewPad.setImageResource(placeholderRes)
        } else {
            Glide.with(previewPad).load(imageRes).placeholder(placeholderRes).error(placeholderRes).into(previewPad)
        }
        gainSeekBar = findViewById(R.id.velocity_gain_seekbar)
        gainValueText = findViewById(R.id.velocity_gain_value)
        minVelocitySeekBar = findViewById(R.id.velocity_min_seekbar)
        minVelocityValueText = findViewById(R.id.velocity_min_value)
        // Both bars use 1000 steps, so one step is 0.0035 of gain or 0.00038 of threshold.
        gainSeekBar.max = 1000
        minVelocitySeekBar.max = 1000
        // Runs before the listeners are attached, so the initial positions trigger no saves.
        updateSeekBars()
        gainSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                if (updatingSeekBars || !fromUser) return
                // Linear map over 0.5..4.0; progress 250 gives 0.5 + 0.25 × 3.5 = 1.375. The value
                // is then stored in the mode slot, saved to prefs, refreshed in the manager and
                // pushed as the override.
                gain = (0.5 + (progress / gainSeekBar.max.toDouble()) * 3.5).coerceIn(0.5, 4.0)
                updateValueTexts()
                saveGainsForMode()
                prefs.saveGain((0.5 + (progress / gainSeekBar.max.toDouble()) * 3.5).coerceIn(0.5, 4.0))
                TouchVelocityManager.refreshSettings()
                pushSettingsToEngine()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}

            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })
        minVelocitySeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                if (updatingSeekBars || !fromUser) return
                // Inverted map: moving right lowers the threshold. Progress 800 gives ratio 0.2,
                // so 0.02 + 0.2 × 0.38 = 0.096. Progress 1000 gives 0.02 and progress 0 gives
                // 0.40.
                val ratio = (1.0 - progress / minVelocitySeekBar.max.toDouble()).coerceIn(0.0, 1.0)
                minVelocity = (0.02 + ratio * 0.38).coerceIn(0.02, 0.40)
                updateValueTexts()
                saveGainsForMode()
                prefs.saveMinVelocity((0.02 + ((1.0 - progress / minVelocitySeekBar.max.toDouble()).coerceIn(0.0, 1.0) * 0.38)).coerceIn(0.02, 0.40))
                TouchVelocityManager.refreshSettings()
                pushSettingsToEngine()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}

            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })
        enableSwitch = findViewById(R.id.velocity_enable_switch)
        // The guard stops the listener from saving back the value just loaded.
        updatingSwitch = true
        enableSwitch?.isChecked = enabled
        updatingSwitch = false
        // While paused, the new state is only saved; onResume's syncFromPrefs and the poll apply
        // it later.
        enableSwitch?.setOnCheckedChangeListener { _, value ->
            if (updatingSwitch) return@setOnCheckedChangeListener
            enabled = value
            prefs.saveEnabled(value)
            TouchVelocityManager.refreshSettings()
            if (resumed) TouchVelocityManager.requestEnable(value)
            if (resumed) pushSettingsToEngine()
            updateEnableLabel()
        }
        updateEnableLabel()
        easyModeBox = findViewById(R.id.velocity_mode_easy)
        normalModeBox = findViewById(R.id.velocity_mode_normal)
        // The two boxes act as a radio pair: unchecking the only checked box re-checks the other
        // and selects its mode, so one box stays checked.
        easyModeBox?.setOnCheckedChangeListener { _, value ->
            if (ignoreChecks) return@setOnCheckedChangeListener
            if (value) selectMode(MODE_EASY) else if (!normalModeBox!!.isChecked) { normalModeBox!!.isChecked = true; selectMode(MODE_NORMAL) }
        }
        normalModeBox?.setOnCheckedChangeListener { _, value ->
            if (ignoreChecks) return@setOnCheckedChangeListener
            if (value) selectMode(MODE_NORMAL) else if (!easyModeBox!!.isChecked) { easyModeBox!!.isChecked = true; selectMode(MODE_EASY) }
        }
        findViewById<TextView>(R.id.velocity_mode_easy_label).setOnClickListener { selectMode(MODE_EASY) }
        findViewById<TextView>(R.id.velocity_mode_normal_label).setOnClickListener { selectMode(MODE_NORMAL) }
        // Applies the loaded mode to the boxes, label alphas and meter visibility.
        setMode(mode)
        editPadsButton = findViewById(R.id.velocity_edit_pads_button)
        editPadsButton.visibility = View.GONE
        updateMeters()
    }

    private lateinit var editPadsButton: AppCompatButton

    /**
     * Order matters: the old mode's working values are saved before setMode changes mode, then the
     * new mode's values are loaded, shown, saved and pushed.
     */
    private fun selectMode(newMode: Int) {
        saveGainsForMode()
        setMode(newMode)
        loadGainsForMode()
        updateSeekBars()
        prefs.saveMode(modeToIndex(newMode))
        TouchVelocityManager.refreshSettings()
        pushSettingsToEngine()
        updateSensorReadings()
    }

    private fun saveGainsForMode() {
        when (mode) {
            MODE_EASY -> { easyGain = gain; easyMinVelocity = minVelocity }
            MODE_NORMAL -> { normalGain = gain; normalMinVelocity = minVelocity }
            else -> throw NoWhenBranchMatchedException()
        }
    }

    private fun updateSensorReadings() {
        val peak: Double
        // The peak is read under the manager's lock because other threads share it.
        synchronized(TouchVelocityManager.lock) { peak = TouchVelocityManager.peakVelocity }
        val preview = TouchVelocityManager.getVelocityFactor(true)
        val now = TouchVelocityManager.nowSeconds()
        // The meters only show live values shortly after a touch on the preview pad.
        val touchingRecently = now - touchStartLevel <= 0.55
        val releasedRecently = now - lastTouchLevel <= 0.45
        if (!touchingRecently && !releasedRecently) {
            sensorLevel = 0.0; velocityLevel = 0.0; updateMeters(); return
        }
        sensorLevel = peak
        // Inside the 0.45 s window only the sensor meter updates, and the velocity meter holds its
        // value.
        if (!releasedRecently) {
            velocityLevel = if (peak > 0.0) preview else 0.0
        }
        updateMeters()
    }

    private fun updateSeekBars() {
        updatingSeekBars = true
        // Inverse of the listener maps, rounded and clamped; gain 2.95 gives (2.45 / 3.5) × 1000 =
        // 700.
        gainSeekBar.progress = ((gain - 0.5) / 3.5).coerceIn(0.0, 1.0).times(gainSeekBar.max).roundToInt().coerceIn(0, gainSeekBar.max)
        minVelocitySeekBar.progress = ((0.4 - minVelocity) / 0.38).coerceIn(0.0, 1.0).times(minVelocitySeekBar.max).roundToInt().coerceIn(0, minVelocitySeekBar.max)
        updatingSeekBars = false
        updateValueTexts()
    }

    fun updateMeters() {
        // Full scale is 2.5 × minVelocity; with 0.096 that is 0.24, so a peak of 0.12 reads 50%.
        // The 0.001 floor keeps the divisor positive.
        val sensor = (sensorLevel / max(minVelocity * 2.5, 0.001)).coerceIn(0.0, 1.0)
        val velocity = velocityLevel.coerceIn(0.0, 1.0)
        val sensorPct = (sensor * 100.0).roundToInt().coerceIn(0, 100)
        volumeSensor.setLevel(sensorPct)
        volumeVelocity.setLevel((velocity * 100.0).roundToInt().coerceIn(0, 100))
        // Zero shows as a literal "0" rather than going through NumberFormatter.
        val velText = if (velocity > 0.0) NumberFormatter.format(velocity) else "0"
        infoSensor.text = String.format(Locale.getDefault(), "%s %d%%", getString(R.string.velocity_sensor_peak), sensorPct)
        infoVelocity.text = String.format(Locale.getDefault(), "%s %s", getString(R.string.velocity_velocity_now), velText)
    }

    /**
     * Both boxes are set before mode changes, with the guard raised, so listeners do not re-enter
     * selectMode.
     */
    private fun setMode(newMode: Int) {
        ignoreChecks = true
        easyModeBox?.isChecked = newMode == MODE_EASY
        normalModeBox?.isChecked = newMode == MODE_NORMAL
        ignoreChecks = false
        mode = newMode
        val easyLabel = findViewById<TextView>(R.id.velocity_mode_easy_label)
        val normalLabel = findViewById<TextView>(R.id.velocity_mode_normal_label)
        easyLabel.alpha = if (mode == MODE_EASY) 1f else 0.6f
        normalLabel.alpha = if (mode == MODE_NORMAL) 1f else 0.6f
        // The meters show only in easy mode; INVISIBLE keeps their layout space.
        findViewById<View>(R.id.velocity_meters_block).visibility = if (mode == MODE_EASY) View.VISIBLE else View.INVISIBLE
    }

    private fun pushSettingsToEngine() {
        // Uses the same fallback as the poll: the selected pad, else the first entry, else no pad.
        val selectedId = settingsSource.selectedPadId() ?: settingsSource.padEntries(prefs).firstOrNull()?.id
        val single = selectedId?.let { mapOf(it to true) } ?: emptyMap()
        val currentGain = gain
        val currentThreshold = minVelocity
        // Scale, threshold and pad map change in one locked block, so readers holding the lock
        // never see them half-updated. The map ends up with only the chosen pad set to true, or
        // empty.
        synchronized(TouchVelocityManager.lock) {
            TouchVelocityManager.overrideScale = currentGain
            TouchVelocityManager.overrideThreshold = currentThreshold
            TouchVelocityManager.cachedPadStates.clear()
            TouchVelocityManager.cachedPadStates.putAll(single)
        }
    }

    private fun updateValueTexts() {
        // Both texts show position as a percentage: gain 1.375 gives 25%, and minVelocity 0.096
        // gives 1 − 0.076 / 0.38 = 80%, matching the seek positions.
        gainValueText.text = "${(100.0 * ((gain - 0.5) / 3.5)).roundToInt().coerceIn(0, 100)}%"
        minVelocityValueText.text = "${(100.0 * (1.0 - ((minVelocity - 0.02) / 0.38))).roundToInt().coerceIn(0, 100)}%"
    }

    private fun updateEnableLabel() {
        val text = if (enableSwitch?.isChecked == true) R.string.velocity_enable else R.string.velocity_disable
        findViewById<TextView>(R.id.velocity_enable_label).text = getString(text)
    }

    /**
     * Sees every touch before the views do and always hands it on to super, so the screen's own
     * controls still respond.
     */
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_POINTER_DOWN -> {
                // Skips sampling until the pad has been laid out with a nonzero size.
                if (!::previewPad.isInitialized || previewPad.visibility != View.VISIBLE || previewPad.width <= 0 || previewPad.height <= 0) return super.dispatchTouchEvent(event)
                val index = event.actionIndex
                if (index !in 0 until event.pointerCount) return super.dispatchTouchEvent(event)
                // Only touches that land inside the preview pad are sampled.
                val location = IntArray(2)
                previewPad.getLocationInWindow(location)
                val x = event.getX(index)
                val y = event.getY(index)
                // Compares the pointer position with the pad's on-window rectangle; touches
                // outside are passed on without sampling.
                if (x < location[0].toFloat() || x > (location[0] + previewPad.width).toFloat() || y < location[1].toFloat() || y > (location[1] + previewPad.height).toFloat()) return super.dispatchTouchEvent(event)
                val now = TouchVelocityManager.nowSeconds()
                val selectedId = settingsSource.selectedPadId() ?: settingsSource.padEntries(prefs).firstOrNull()?.id
                // Sampling waits 20 ms when the manager is listening and the pad's accelerometer
                // is on; otherwise it runs on the next message.
                val delayMs = ((if (TouchVelocityManager.listening && TouchVelocityManager.isPadAccelerometerEnabled(selectedId, true)) 0.02 else 0.0) * 1000.0).toLong()
                touchStartLevel = now
                mainHandler.postDelayed(SampleRunnable(now, selectedId, this), delayMs)
            }
        }
        return super.dispatchTouchEvent(event)
    }

    /**
     * resumed is cleared first, so the switch listener stops touching the engine, before polling
     * and listening stop.
     */
    override fun onPause() {
        resumed = false
        mainHandler.removeCallbacks(pollRunnable)
        TouchVelocityManager.setOverrideEnabled(false)
        TouchVelocityManager.stopListening()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        resumed = true
        syncFromPrefs()
        // Removing first ensures only one poll chain runs after repeated resumes.
        mainHandler.removeCallbacks(pollRunnable)
        mainHandler.post(pollRunnable)
    }

    /**
     * Re-reads the enable state, because prefs may have changed while paused, with the guard
     * raised so the listener does not save it again.
     */
    private fun syncFromPrefs() {
        enabled = prefs.isTouchEnabled
        updatingSwitch = true
        enableSwitch?.isChecked = enabled
        updatingSwitch = false
        updateEnableLabel()
        if (resumed) {
            TouchVelocityManager.setOverrideEnabled(true)
            pushSettingsToEngine()
            TouchVelocityManager.updateSensorListening()
        }
        updateSensorReadings()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_velocity, menu)
        // The existing nav_settings item becomes a reset action with its own icon and title.
        menu.findItem(R.id.nav_settings)?.let {
            it.setIcon(R.drawable.ic_action_restart)
            it.title = getString(R.string.velocity_reset)
        }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == R.id.nav_settings) {
            // Restores the default pairs, copies the current mode's pair into the working values,
            // and writes all four under the prefs prefix. It also clears both pad lists and zeroes
            // the meters.
            easyGain = 1.375
            easyMinVelocity = 0.096
            normalGain = 2.95
            normalMinVelocity = 0.07
            loadGainsForMode()
            prefs.saveMode(modeToIndex(mode))
            prefs.preferences.edit {
                putFloat(prefs.prefix + PREF_TOUCH_ACCELEROMETER_EASY_GAIN, easyGain.toFloat())
                putFloat(prefs.prefix + PREF_TOUCH_ACCELEROMETER_EASY_MIN_VELOCITY, easyMinVelocity.toFloat())
                putFloat(prefs.prefix + PREF_TOUCH_ACCELEROMETER_NORMAL_GAIN, normalGain.toFloat())
                putFloat(prefs.prefix + PREF_TOUCH_ACCELEROMETER_NORMAL_MIN_VELOCITY, normalMinVelocity.toFloat())
            }
            prefs.preferences.edit {
                putString(prefs.prefix + PREF_TOUCH_ACCELEROMETER_DISABLED_PADS, "")
                putString(prefs.prefix + PREF_TOUCH_ACCELEROMETER_ENABLED_PADS, "")
            }
            TouchVelocityManager.refreshSettings()
            updateSeekBars()
            setMode(mode)
            pushSettingsToEngine()
            sensorLevel = 0.0
            velocityLevel = 0.0
            updateMeters()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

}
