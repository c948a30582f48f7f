/*
 * Generated message type whose dynamicMethod answers runtime requests chosen by an operation
 * number. Its single DEFAULT_INSTANCE is registered with GeneratedMessage when the class loads,
 * and every request for default or schema data refers back to that shared instance.
 */
package unnamed;

public final class ProtoMessage2 extends GeneratedMessage implements MessageOrBuilder {
    private static final ProtoMessage2 DEFAULT_INSTANCE = new ProtoMessage2();
    private int bitField0_;

    private int code_;
    private int status_;
    private int mode_;

    private long startTime_;
    private long endTime_;
    private long sizeBytes_;
    private long limit_;

    private boolean enabled_;
    private ProtoConfig config_;

    private String name_ = "";

    @Override
    public final Object dynamicMethod(int operation, GeneratedMessage message) {
        // Operations are shifted down by one before the switch. Operation 1 returns byte 1, and 3
        // returns a ProtoInfo built on the default instance. Operation 4 returns a fresh instance,
        // 5 a ProtoDefaultInstance wrapper and 6 the default instance itself. Operation 2 and any
        // other value return null.
        switch (operation - 1) {
            default:
                return null;
            case 0:
                return (byte) 1;
            case 2: {
                Object[] objects = new Object[]{"", "", "", ProtoFields.stringField, "", "", ProtoFields.StartTimeField, "", "", "", "", "", ""};
                ProtoMessage2 defaultInstance = DEFAULT_INSTANCE;
                return new ProtoInfo(defaultInstance, "", objects);
            }
            case 3:
                return new ProtoMessage2();
            case 4:
                return new ProtoDefaultInstance(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
        }
    }

    static {
        GeneratedMessage.registerDefaultInstance(ProtoMessage2.class, DEFAULT_INSTANCE);
    }
}
