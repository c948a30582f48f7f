package unnamed;

/** The sounds that are not pads: the metronome (head and normal beats) and the stick. */
public enum SoundGroup {
    METRO_HEAD,
    METRO_NORMAL,
    STICK
}
