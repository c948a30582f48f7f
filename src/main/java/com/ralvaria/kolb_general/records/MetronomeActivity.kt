package com.ralvaria.kolb_general.records

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import br.com.dalvelio.realpercussion.records.TabMetronome

/** The metronome's settings on their own screen: the app's metronome tab. */
class MetronomeActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(android.R.id.content, TabMetronome()).commit()
        }
    }
}
