/*
 * Named tracking events. Each event may carry two PatternMatcher instances built from a string of
 * words separated by vertical bars; events with a null match string leave both matchers null.
 */
package unnamed;

public enum TrackingEvent {
    LESSON("lesson", "lesson|lessons|licao|licoes|aula|aulas"),
    LOOP("loop", "loop|loops"),
    DAY("day", "day|days|dia|dias"),
    DAILY_LESSON("daily_lesson", null),
    SONG("song", "song|songs"),
    RECORD("record", "record"),
    SEQUENCER("sequencer", "sequencer|sequencers"),
    KIT_DOWNLOAD("kit_download", null),
    KIT_CHANGE("kit_change", null),
    KIT_IMPORT("kit_import", null),
    KIT_SAVE("", null),
    KIT_CREATE("kit_create", null),
    KIT_CREATE_CUSTOM("kit_create_custom", null);

    public final PatternMatcher pattern;
    public final PatternMatcher fallbackPattern;

    /**
     * Both matchers are built from the same join of the match string, so they start out equal; a
     * null match leaves both fields null.
     */
    private TrackingEvent(String eventName, String match) {
        this.pattern = match != null ? new PatternMatcher(MessageBuilder.join("", match, "")) : null;
        this.fallbackPattern = match != null ? new PatternMatcher(MessageBuilder.join("", match, "")) : null;
    }
}
