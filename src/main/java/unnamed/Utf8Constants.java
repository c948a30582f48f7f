package unnamed;

/** UTF-8 byte counting. */
public final class Utf8Constants {
    public static final int value = 0x80;

    private Utf8Constants() {
    }
}
