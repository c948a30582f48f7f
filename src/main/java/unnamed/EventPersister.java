package unnamed;

import org.json.JSONObject;

/** Library residue (a crash reporter's settings parser): not rebuilt. */
public final class EventPersister implements SettingsParser {
    public EventPersister(int tag) {
    }

    @Override
    public SettingsData parse(PadKeys current, JSONObject json) {
        throw new UnsupportedOperationException();
    }
}
