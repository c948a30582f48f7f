package unnamed;

public final class DefaultProtoMessage extends LiteProtoMessage {
    private static final DefaultProtoMessage DEFAULT_INSTANCE;
    private byte memoizedIsInitialized = 2;

    static {
        DefaultProtoMessage defaultProtoMessage = new DefaultProtoMessage();
        DEFAULT_INSTANCE = defaultProtoMessage;
        GeneratedMessage.registerDefaultInstance(DefaultProtoMessage.class, defaultProtoMessage);
    }

    @Override
    public final Object dispatch(int i, GeneratedMessage generatedMessage) {
        int i2 = i - 1;
        if (i2 == 0) {
            return this.memoizedIsInitialized;
        }
        if (i2 == 2) {
            return new ProtoInfo(DEFAULT_INSTANCE, "\u0001\u0000", null);
        }
        if (i2 == 3) {
            return new DefaultProtoMessage();
        }
        if (i2 == 4) {
            return new ProtoBuilder(DEFAULT_INSTANCE);
        }
        if (i2 != 5) {
            this.memoizedIsInitialized = generatedMessage == null ? (byte) 0 : (byte) 1;
            return null;
        }
        return DEFAULT_INSTANCE;
    }
}
