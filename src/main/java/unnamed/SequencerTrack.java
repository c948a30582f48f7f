package unnamed;

import java.util.ArrayList;

/**
 * A sequencer track: its instrument, whether it plays (enabled), whether the grid shows it as a row
 * (active), the kit it comes from, and its steps, one per column.
 */
public final class SequencerTrack {
    public final SequencerInstrument track;
    public boolean enabled;
    public boolean active;
    public final KitConfig config;
    public final ArrayList<Boolean> steps;

    public SequencerTrack(SequencerInstrument track, boolean enabled, boolean active, KitConfig config, ArrayList<Boolean> steps) {
        this.track = track;
        this.enabled = enabled;
        this.active = active;
        this.config = config;
        this.steps = steps;
    }
}
