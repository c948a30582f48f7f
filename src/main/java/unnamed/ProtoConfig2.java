/*
 * Message type registered with GeneratedMessage through one default instance created in the static
 * block.
 */
package unnamed;

public final class ProtoConfig2 extends GeneratedMessage implements MessageOrBuilder {
    private static final ProtoConfig2 DEFAULT_INSTANCE;
    private int flags_;
    private int status_;
    private int version_;
    private ProtoBytes data_;
    private long timestamp_;

    static {
        ProtoConfig2 defaultInstance = new ProtoConfig2();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessage.registerDefaultInstance(ProtoConfig2.class, defaultInstance);
    }

    @Override
    public final Object dynamicMethod(int i, GeneratedMessage message) {
        int i2 = i - 1;
        if (i2 != 0) {
            if (i2 == 2) {
                return new ProtoInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", "", ProtoFields.VERIFIER});
            }
            if (i2 != 3) {
                if (i2 == 4) {
                    return new ProtoDefaultFactory(DEFAULT_INSTANCE);
                }
                if (i2 == 5) {
                    return DEFAULT_INSTANCE;
                }
                return null;
            }
            return new ProtoConfig2();
        }
        return (byte) 1;
    }
}
