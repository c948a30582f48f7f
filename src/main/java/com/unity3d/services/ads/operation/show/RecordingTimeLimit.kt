package com.unity3d.services.ads.operation.show

import audio.RecordingManager
import com.ralvaria.kolb_general.AbstractMainActivity

/** The main screen's recording cap (task code 17), posted when a take starts: a take still running when it fires is stopped and saved. */
class RecordingTimeLimit(private val task: Int, private val manager: RecordingManager, private val activity: AbstractMainActivity) : Runnable {
    override fun run() {
        if (task == 17 && manager.isRecording) activity.stopRecording(false)
    }
}
