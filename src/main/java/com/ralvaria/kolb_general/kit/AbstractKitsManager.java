/*
 * Turns a kit's JSON text into a tree of values: objects become documents with a field map, arrays
 * become lists, and every other element becomes a field holding its text. parseKit parses the text
 * and hands the root to toValue, which calls itself on each child; readAsset gives an asset's text
 * to parse, and subclasses supply how a kit is downloaded.
 */
package com.ralvaria.kolb_general.kit;

import android.app.Activity;
import android.content.Context;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import org.apache.commons.io.IOUtils;
import unnamed.JsonField;
import unnamed.JsonArrayValue;
import unnamed.KitDocument;
import unnamed.Value;

/** Base of a kit catalogue: reads a kit's description (its kit.json) into JSON values. */
public abstract class AbstractKitsManager {

    /** The JSON object of a kit's description, or null when there is none. */
    public static KitDocument parseKit(String json) {
        // The cast holds only when the top-level JSON is an object; an array or plain value at the
        // root throws ClassCastException.
        return json == null ? null : (KitDocument) toValue(JsonParser.parseString(json));
    }

    private static Value toValue(JsonElement element) {
        if (element.isJsonObject()) {
            KitDocument document = new KitDocument();
            for (Map.Entry<String, JsonElement> field : element.getAsJsonObject().entrySet()) {
                document.fields.put(field.getKey(), toValue(field.getValue()));
            }
            return document;
        }
        if (element.isJsonArray()) {
            JsonArrayValue values = new JsonArrayValue();
            for (JsonElement item : element.getAsJsonArray()) {
                values.items.add(toValue(item));
            }
            return values;
        }
        // A JSON null becomes a field with null text; numbers and booleans keep their string form,
        // so 3 becomes "3" and true becomes "true".
        return new JsonField(element.isJsonNull() ? null : element.getAsString());
    }

    /** The text of an asset. */
    public static String readAsset(Context context, String name) throws IOException {
        try (InputStream in = context.getAssets().open(name)) {
            // The whole stream is read before decoding, so the text is decoded as UTF-8 in one
            // piece.
            return new String(IOUtils.toByteArray(in), StandardCharsets.UTF_8);
        }
    }

    public abstract void downloadKit(Activity activity, int kitId, File folder);
}
