/*
 * Message type whose dynamicMethod answers the base class's numbered requests. It can return the
 * cached initialization flag, schema info, a new instance, a builder or the shared default
 * instance. The default instance is created and registered with ProtoMessageBase when the class is
 * initialized.
 */
package unnamed;

public final class GeneratedProtoMessage extends ProtoMessageBase
        implements MessageAccessor {
    private int bitField0;
    private StateMessage stateField;
    private ConfigMessage configField;
    /**
     * Starts at 2; request 2 overwrites it with 1 when an argument is given and with 0 when it is
     * null.
     */
    private byte memoizedIsInitialized = 2;

    private static final GeneratedProtoMessage DEFAULT_INSTANCE;

    static {
        GeneratedProtoMessage defaultInstance = new GeneratedProtoMessage();
        DEFAULT_INSTANCE = defaultInstance;
        ProtoMessageBase.registerDefault(GeneratedProtoMessage.class, defaultInstance);
    }

    @Override
    public final Object dynamicMethod(int method, ProtoMessageBase arg) {
        // The code is shifted down by one. Code 1 returns the flag, 2 sets it, 3 gives schema
        // info, 4 a new instance, 5 a builder and 6 the default instance; any other code sets the
        // flag the way 2 does.
        switch (method - 1) {
            case 0:
                return memoizedIsInitialized;
            case 2:
                return new ProtoInfo(
                        DEFAULT_INSTANCE,
                        "",
                        new Object[]{"", "", ""});
            case 3:
                return new GeneratedProtoMessage();
            case 4:
                return new MessageBuilder2(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 1:
            default:
                memoizedIsInitialized = (arg == null) ? (byte) 0 : (byte) 1;
                break;
        }
        return null;
    }
}
