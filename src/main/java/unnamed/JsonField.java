package unnamed;

/** A JSON primitive of a kit's description, as its text. */
public final class JsonField extends Value {
    private final String text;

    public JsonField(String text) {
        this.text = text;
    }

    @Override
    public String getStringValue() {
        return text;
    }
}
