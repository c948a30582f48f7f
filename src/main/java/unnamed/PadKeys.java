package unnamed;

import org.json.JSONObject;

/** Library residue (a crash reporter's default settings): not rebuilt. */
public final class PadKeys implements SettingsParser {
    public PadKeys(int tag) {
    }

    @Override
    public SettingsData parse(PadKeys current, JSONObject json) {
        throw new UnsupportedOperationException();
    }
}
