package unnamed;

import com.google.gson.Gson;

/** The sequencer's settings (one instance, getInstance) and JSON reading through Gson. */
public final class JsonParser {
    private static JsonParser instance;

    /** The timer counts all the time played instead of starting again with each pass of the loop. */
    public boolean continuous;

    public static synchronized JsonParser getInstance() {
        if (instance == null) {
            instance = new JsonParser();
        }
        return instance;
    }

    public Object fromJson(String json, TypeToken type) {
        return new Gson().fromJson(json, type.type);
    }
}
