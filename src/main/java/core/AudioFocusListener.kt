package core

import android.media.AudioManager

/**
 * The listener the main screen requests audio focus with, so that other apps lower their volume while it
 * runs. The pads keep playing whatever focus change comes, so a change needs no action.
 */
class AudioFocusListener : AudioManager.OnAudioFocusChangeListener {
    override fun onAudioFocusChange(focusChange: Int) {}
}
