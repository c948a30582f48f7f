package unnamed;

/** A JSON value of a kit's description (kit.json): a primitive (JsonField), an array (JsonArrayValue) or an object (KitDocument). */
public abstract class Value {

    public int getIntValue() {
        return Integer.parseInt(getStringValue());
    }

    public float getValue() {
        return Float.parseFloat(getStringValue());
    }

    public String getStringValue() {
        throw new UnsupportedOperationException(getClass().getSimpleName());
    }

    public boolean isValid() {
        return Boolean.parseBoolean(getStringValue());
    }

    public String getAsString() {
        return getStringValue();
    }

    public KitDocument getObject() {
        throw new IllegalStateException("Not a JSON object: " + getClass().getSimpleName());
    }
}
