/*
 * Plays metronome clicks at the preferred tempo, accenting the first beat of each bar. start plays
 * the first beat at once on the caller's thread, and each beat schedules the next one on a timer.
 * stop cancels that timer, and play and stop share the object's lock.
 */
package br.com.dalvelio.realpercussion;

import br.com.dalvelio.realpercussion.audio.SoundManager;

import java.util.Timer;
import java.util.TimerTask;

public class Metronome {

    long duration;
    Timer timer;
    boolean playing = false;
    int actualBeat;
    Base base;

    public Metronome(Base pBase) {
        this.base = pBase;
    }

    // play runs on the timer's thread: stop waits for a beat in progress, and a beat that was due
    // when stop came plays no more.
    private synchronized void play() {
        if (!playing) {
            return;
        }
        // With 4 beats per bar the count runs 1, 2, 3, 4, 1, and only beat 1 plays the accented
        // click.
        if (actualBeat == 1) {
            SoundManager.INSTANCE.playMetro(true);
        } else {
            SoundManager.INSTANCE.playMetro(false);
        }
        ++actualBeat;
        // Beats per bar is read on every beat, so a changed preference takes effect from the next
        // beat.
        if (actualBeat > Preferences.getInstance(base.getContext()).getMetronomeBeats()) {
            actualBeat = 1;
        }
        scheduleLoop();
    }

    public void start() {
        playing = true;
        actualBeat = 1;
        // Milliseconds between beats by integer division, so 120 bpm gives 500 ms; the bpm must be
        // above zero.
        duration = 60000 / Preferences.getInstance(base.getContext()).getMetronomeBpm();
        play();
    }

    public synchronized void stop() {
        try {
            resetTimer();
            playing = false;
            // Called after playing is cleared, so isPlaying already reads false.
            base.refreshCabButtons();
        } catch (Exception ignored) {

        }
    }

    private void resetTimer() {
        try {
            if (timer != null) {
                timer.cancel();
                timer.purge();
                // A cancelled Timer cannot take new tasks, so it is dropped and scheduleLoop
                // builds a fresh one on the next start.
                timer = null;
            }
        } catch (Exception ignored) {

        }
    }

    // One timer runs every beat until stop cancels it.
    private void scheduleLoop() {
        if (timer == null) timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                play();
            }
        }, duration);
    }

    public boolean isPlaying() {
        return playing;
    }
}
