package ralvaria.com.kolbaudiolib;

/** Reads the table of sounds of the native audio core stand-in (stubs/native/audio-core.c). */
public final class AudioCoreProbe {
    public static final int PLAYING = 0, VOLUME = 1, LEFT = 2, RIGHT = 3, RATE = 4, POSITION = 5, PLAYS = 6, LAST_PLAY = 7;

    /** The live sound last loaded from path ("file:///android_asset/" + asset name for assets), or -1. */
    public static native int idOf(String path);

    /** The state of a loaded sound, indexed by the constants above; null when the id holds none. */
    public static native double[] state(int id);

    /** How many times the audio stream was started or reset. */
    public static native int streamStarts();

    /** The effect at a position of the stack: {enabled (1 or 0), param}; null outside the stack. */
    public static native double[] effect(int position);

    private AudioCoreProbe() {
    }
}
