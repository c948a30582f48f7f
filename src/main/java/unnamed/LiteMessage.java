/*
 * Protobuf-lite style message whose runtime operations all go through dynamicMethod, with one
 * shared default instance registered in the static block.
 */
package unnamed;

public final class LiteMessage extends GeneratedMessage implements LiteMessageOrBuilder {
    private int bitField0;
    private ProtoConfig config;
    private int count;
    private ProtoList items = ProtoArrayList.EMPTY;
    private long startMillis;
    private long endMillis;
    private long durationMillis;
    private String name = "";
    private int errorCode;
    private String description = "";
    private DefaultProtoMessage details;
    private ProtoList itemsCopy = items;
    private long timestampMillis;
    /**
     * 2 means not yet computed; dynamicMethod later stores 0 or 1 here.
     */
    private byte memoizedIsInitialized = 2;
    private static final LiteMessage DEFAULT_INSTANCE;

    public LiteMessage() {
    }

    static {
        LiteMessage liteMessage = new LiteMessage();
        DEFAULT_INSTANCE = liteMessage;
        GeneratedMessage.registerDefaultInstance(LiteMessage.class, liteMessage);
    }

    @Override
    public final Object dynamicMethod(int methodToInvoke, GeneratedMessage runtime) {
        // The input is shifted down by one. Inputs 1, 3, 4, 5 and 6 return, in order, the memoized
        // flag, the schema ProtoInfo, a new message, a builder on the default instance and the
        // default instance itself. Any other input, such as 2, records 0 when runtime is null and
        // 1 otherwise, and returns null.
        switch (methodToInvoke - 1) {
            case 0: {
                return memoizedIsInitialized;
            }
            case 2: {
                Object[] objectArray = new Object[]{"", "", ProtoFields.INSTANCE, "", ProtoFields.INSTANCE, "", "", ProtoCommonType.class, "", ProtoEnumValue.class, "", "", "", "", "", "", ""};
                String string = "";
                return new ProtoInfo(DEFAULT_INSTANCE, string, objectArray);
            }
            case 3: {
                return new LiteMessage();
            }
            case 4: {
                return new ProtoDefaultInstance(LiteMessage.DEFAULT_INSTANCE);
            }
            case 5: {
                return DEFAULT_INSTANCE;
            }
        }
        memoizedIsInitialized = runtime == null ? (byte) 0 : (byte) 1;
        return null;
    }
}
