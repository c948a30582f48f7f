package com.ralvaria.kolb_general.pedals

import android.os.Bundle
import android.widget.LinearLayout
import android.widget.Toast
import android.widget.ToggleButton
import androidx.appcompat.app.AppCompatActivity
import br.com.dalvelio.realpercussion.Preferences
import com.ralvaria.kolb_general.R
import ralvaria.com.kolbaudiolib.core.OboeAudioCore

/**
 * The effects pedal board: one switch per pedal (R.array.pedals). A tap turns a pedal on or off, kept
 * in the app's settings as "pedal<index>", and sets the audio core's effect at the same index; the kept
 * states are applied when the board opens. Only the first pedal is free: without premium the others
 * stay off.
 */
class PedalBoardActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val preferences = Preferences.getInstance(this)
        val board = LinearLayout(this)
        resources.getStringArray(R.array.pedals).forEachIndexed { index, name ->
            val key = preferences.key("pedal$index")
            board.addView(ToggleButton(this).apply {
                textOn = getString(R.string.pedal_on, name)
                textOff = getString(R.string.pedal_off, name)
                isChecked = preferences.preferences.getBoolean(key, false)
                OboeAudioCore.setEffectEnabled(index, isChecked)
                setOnClickListener {
                    if (index > 0 && !preferences.isRkadl) {
                        isChecked = false
                        Toast.makeText(context, R.string.pedal_locked, Toast.LENGTH_SHORT).show()
                    } else {
                        preferences.preferences.edit().putBoolean(key, isChecked).apply()
                        OboeAudioCore.setEffectEnabled(index, isChecked)
                    }
                }
            })
        }
        setContentView(board)
    }
}
