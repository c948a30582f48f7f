/*
 * Represents one on-screen pad and routes a hit to the right sound. The constructor places the
 * pad's sprite and scales its bitmap using shared static screen metrics. playSound either picks a
 * numbered pad sound on the shared MainActivity or hands the pad back to MainActivity.playPad.
 * playWithVelocity either plays at once at full velocity, or schedules a DelayedNote on a handler
 * and records in CURRENT_DELAY when it is due. The static fields must be assigned before any pad
 * is built or played, because the constructor and playSound read them directly.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.SystemClock;

import br.com.dalvelio.realpercussion.MainActivity;

public final class DrumPad {
    /**
     * Screen metrics shared by every pad; the constructor subtracts imageMarginTop from x and adds
     * mH minus mW to y. For example, x 10 with densityScaleX 2 and imageMarginTop 5 gives 15.
     */
    public static float mW;
    public static float mH;
    public static float imageMarginTop;
    public static float densityScaleX;
    public static float densityScaleY;
    public static MainActivity mainActivity;
    /**
     * Volatile because these values are shared with tasks that receive this pad. The immediate
     * play paths reset velocity to 127 and CURRENT_DELAY to 0, while the delayed path stores the
     * uptime in milliseconds at which the note fires.
     */
    public volatile int velocityLevel = 127;
    public volatile long CURRENT_DELAY = 0L;
    public int soundId;
    public boolean flagged;
    public int padIndex;
    public final PadSprite sprite;
    public Bitmap image;

    public DrumPad(SpriteSheet spriteSheet, int soundId, float x, float y, float width, float height, boolean flagged, int padIndex) {
        this.soundId = soundId;
        this.flagged = flagged;
        this.padIndex = padIndex;
        this.sprite = new PadSprite(this, x * densityScaleX - imageMarginTop, y * densityScaleY + mH - mW, width * densityScaleX, height * densityScaleY, spriteSheet);
        Bitmap bitmap = null;
        // The sheet's bitmap is read while holding the sheet's monitor, so the read is ordered
        // with any other code that locks the same sheet.
        synchronized (spriteSheet) {
            bitmap = spriteSheet.getBitmap();
        }
        // The int cast truncates: width 64 at scale 1.5 gives 96, and 65 gives 97. The false flag
        // turns off filtering while scaling.
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, (int)(width * densityScaleX), (int)(height * densityScaleY), false);
        this.image = scaled;
    }

    public final void playSound() {
        int index = this.padIndex;
        // A padIndex of -1 skips the table and goes to MainActivity.playPad. Any other index is
        // looked up as a PadSoundType, and ordinals 1 to 12 play the matching padSounds field at
        // this pad's velocity. Ordinal 0, or any ordinal above 12, returns without playing.
        if (index != -1) {
            MainActivity activity = mainActivity;
            int velocity = this.velocityLevel;
            switch (PadSoundType.fromValue(index).ordinal()) {
                case 1:
                    activity.playPadSound(activity.padSounds.firstSound, velocity);
                    return;
                case 2:
                    activity.playPadSound(activity.padSounds.secondSound, velocity);
                    return;
                case 3:
                    activity.playPadSound(activity.padSounds.thirdSound, velocity);
                    return;
                case 4:
                    activity.playPadSound(activity.padSounds.fourthSound, velocity);
                    return;
                case 5:
                    activity.playPadSound(activity.padSounds.fifthSound, velocity);
                    return;
                case 6:
                    activity.playPadSound(activity.padSounds.sixthSound, velocity);
                    return;
                case 7:
                    activity.playPadSound(activity.padSounds.seventhSound, velocity);
                    return;
                case 8:
                    activity.playPadSound(activity.padSounds.eighthSound, velocity);
                    return;
                case 9:
                    activity.playPadSound(activity.padSounds.ninthSound, velocity);
                    return;
                case 10:
                    activity.playPadSound(activity.padSounds.tenthSound, velocity);
                    return;
                case 11:
                    activity.playPadSound(activity.padSounds.eleventhSound, velocity);
                    return;
                case 12:
                    activity.playPadSound(activity.padSounds.twelfthSound, velocity);
                    return;
                default:
                    return;
            }
        }
        mainActivity.playPad(this, false);
    }

    public final void playWithVelocity(Double intensity) {
        PadSoundType soundType = PadSoundType.fromValue(this.soundId);
        Integer note = null;
        Integer currentNote;
        if (soundType != null) {
            currentNote = soundType.note;
        } else {
            currentNote = null;
        }
        // The scheduled path needs the sound type to carry a note that TouchVelocityManager
        // allows. Otherwise the final else branch plays the sound immediately.
        if (currentNote != null && TouchVelocityManager.isPadAllowed(currentNote)) {
            PadSoundType lookedUp = PadSoundType.fromValue(this.soundId);
            if (lookedUp != null) {
                note = lookedUp.note;
            }
            int id = this.soundId;
            if (note == null) {
                PadSoundType padSound = PadSoundType.fromValue(id);
                if (padSound != null) {
                    // The pad is set to full velocity with no pending delay, the sound plays at
                    // volume 1.0, and a RunnableTask carrying the sound and 127 is posted to the
                    // velocity-reset handler.
                    this.velocityLevel = 127;
                    this.CURRENT_DELAY = 0L;
                    SoundManager.playSound(padSound, 1.0);
                    this.velocityLevel = 127;
                    RunnableTask resetTask = new RunnableTask(this, padSound, 127, 8);
                    ((Handler) PadHandlers.velocityResetHandler.getValue()).post(resetTask);
                    return;
                }
            } else {
                PadSoundType padSound = PadSoundType.fromValue(id);
                if (padSound != null) {
                    int noteValue = note;
                    NoteCallback callback = new NoteCallback(24, this, padSound);
                    LazyHandler instantHandler = PadHandlers.instantHandler;
                    // A null intensity is passed on as 0.0 with hasIntensity false, so DelayedNote
                    // can tell a missing intensity from a real zero.
                    double value = intensity != null ? intensity.doubleValue() : 0.0;
                    boolean hasIntensity = intensity != null;
                    // Example: with listening on and uptime at 5000 ms, the note is posted 20 ms
                    // later and CURRENT_DELAY becomes 5020. Otherwise it is posted at once and
                    // CURRENT_DELAY holds the current uptime.
                    long delay = TouchVelocityManager.listening && TouchVelocityManager.isPadAllowed(noteValue) ? 20L : 0L;
                    long scheduledAt = SystemClock.uptimeMillis() + delay;
                    DelayedNote delayedNote = new DelayedNote(hasIntensity, value, noteValue, callback);
                    LazyHandler delayHandler = PadHandlers.delayHandler;
                    if (delay > 0) {
                        ((Handler) delayHandler.getValue()).postDelayed(delayedNote, delay);
                    } else {
                        ((Handler) delayHandler.getValue()).post(delayedNote);
                    }
                    this.CURRENT_DELAY = scheduledAt;
                    return;
                }
            }
        } else {
            PadSoundType padSound = PadSoundType.fromValue(this.soundId);
            if (padSound != null) {
                this.velocityLevel = 127;
                this.CURRENT_DELAY = 0L;
                SoundManager.playSound(padSound, 1.0);
                this.velocityLevel = 127;
                RunnableTask resetTask = new RunnableTask(this, padSound, 127, 8);
                ((Handler) PadHandlers.velocityResetHandler.getValue()).post(resetTask);
                return;
            }
        }
    }
}
