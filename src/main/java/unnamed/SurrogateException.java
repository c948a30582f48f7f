package unnamed;

/** An unpaired surrogate in a text measured as UTF-8. */
public final class SurrogateException extends IllegalArgumentException {
    public SurrogateException(String message) {
        super(message);
    }
}
