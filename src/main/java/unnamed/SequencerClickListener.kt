package unnamed

import android.app.AlertDialog
import android.content.Intent
import android.os.SystemClock
import android.view.View
import android.widget.NumberPicker
import android.widget.TextView
import com.ralvaria.kolb_general.R
import com.ralvaria.kolb_general.sequencer.SequencerActivity

/**
 * The sequencer's buttons, by tag: 0 load a saved sequence, 1 settings, 2 tempo, 3 play or pause,
 * 4 stop, 5 clear the grid, 6 a new sequence (the current one is not saved), 7 auto-scroll on/off.
 * Load and new reload the screen in place with their extras, so this screen is destroyed (and
 * releases the shared players) before the new one loads its own.
 */
class SequencerClickListener(val activity: SequencerActivity, val tag: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (tag) {
            0 -> {
                val saved = SafContainer.listSaved(activity)
                AlertDialog.Builder(activity).setTitle(R.string.sequencer_load)
                    .setItems(saved.map { it.name }.toTypedArray()) { _, which ->
                        activity.intent.replaceExtras(Intent().putExtra("loop_id", saved[which].name))
                        activity.recreate()
                    }.show()
            }
            1 -> {
                val settings = JsonParser.getInstance()
                AlertDialog.Builder(activity).setTitle(R.string.sequencer_settings)
                    .setMultiChoiceItems(arrayOf(activity.getString(R.string.sequencer_continuous)), booleanArrayOf(settings.continuous)) { _, _, on ->
                        settings.continuous = on
                    }.setPositiveButton(android.R.string.ok, null).show()
            }
            2 -> {
                val picker = NumberPicker(activity).apply {
                    minValue = 40
                    maxValue = 240
                    value = activity.tempo.coerceIn(minValue, maxValue)
                }
                AlertDialog.Builder(activity).setTitle(R.string.sequencer_tempo).setView(picker)
                    .setPositiveButton(android.R.string.ok) { _, _ -> setTempo(picker.value) }.show()
            }
            3 -> if (activity.play == 2) pause() else activity.startPlayback()
            4 -> activity.stopPlayback()
            5 -> {
                activity.tracks.forEach { track -> track.steps.replaceAll { false } }
                activity.refreshGrid(true)
            }
            6 -> {
                activity.intent.replaceExtras(Intent())
                activity.recreate()
            }
            7 -> {
                activity.autoScroll = !activity.autoScroll
                view.isSelected = activity.autoScroll
            }
        }
        activity.updatePlayButtonIcon()
    }

    /** Pauses playback; the time played so far is kept, so play goes on from the same step. */
    private fun pause() {
        activity.play = 3
        activity.pausedOffset += SystemClock.uptimeMillis() - activity.startTime
        activity.loopHandler?.removeCallbacksAndMessages(null)
        activity.loopThread?.quitSafely()
        activity.loopThread = null
        activity.loopHandler = null
        activity.tickRunnable?.let { activity.mainHandler.removeCallbacks(it) }
    }

    /** A new tempo; while playing, the loop goes on from the current step at the new step duration. */
    private fun setTempo(tempo: Int) {
        activity.tempo = tempo
        activity.findViewById<TextView>(R.id.voltage_number).text = tempo.toString()
        if (activity.play == 2) {
            activity.startTime = SystemClock.uptimeMillis()
            activity.pausedOffset = activity.lastPlayedStep.coerceAtLeast(0) * (60_000L / tempo / activity.subdivisions)
            activity.restartLoopThread()
        }
    }
}
