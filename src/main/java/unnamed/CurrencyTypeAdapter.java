/*
 * Adapter that reads a JSON string as a java.util.Currency code and writes a Currency back as its
 * currency-code string.
 */
package unnamed;

import com.google.gson.JsonSyntaxException;

import java.util.Currency;

public class CurrencyTypeAdapter extends TypeAdapter {
    @Override
    public final Object read(JsonReader jsonReader) {
        String nextString = jsonReader.nextString();
        try {
            return Currency.getInstance(nextString);
        } catch (IllegalArgumentException e) {
            throw new JsonSyntaxException("Failed parsing '" + nextString + "' as Currency; at path " + jsonReader.getPath(true), e);
        }
    }

    @Override
    public final void write(JsonWriter jsonWriter, Object currency) {
        // A value that is not a Currency fails here with ClassCastException.
        jsonWriter.value(((Currency) currency).getCurrencyCode());
    }
}
