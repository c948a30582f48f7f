package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/** Library residue (a crash reporter's settings): not rebuilt. */
public interface SettingsParser {
    SettingsData parse(PadKeys current, JSONObject json) throws JSONException;
}
