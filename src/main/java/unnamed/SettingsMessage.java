/*
 * Lite message with a single settings field and a bit field. Its shared default instance is built
 * and registered once in the static block, and dynamicMethod answers the runtime's requests by
 * number.
 */
package unnamed;

public final class SettingsMessage extends LiteMessage implements LiteMessageView {
    private static final SettingsMessage DEFAULT_INSTANCE;
    private Settings settings_;
    private int bitField0_;
    /**
     * Starts at 2, a value distinct from the 0 and 1 that the default branch stores.
     */
    private byte memoizedIsInitialized = 2;

    static {
        SettingsMessage settingsMessage;
        settingsMessage = new SettingsMessage();
        DEFAULT_INSTANCE = settingsMessage;
        LiteMessage.registerDefaultInstance(SettingsMessage.class, settingsMessage);
    }

    @Override
    public final Object dynamicMethod(int methodToInvoke, LiteMessage arg1) {
        // The request number is shifted down by one. 1 returns the memoized byte, 3 the ProtoInfo,
        // 4 a new instance, 5 a builder on the default instance and 6 the default instance. Any
        // other value stores 1 when arg1 is non-null, else 0, and returns null.
        switch (methodToInvoke - 1) {
            case 0: {
                return memoizedIsInitialized;
            }
            default: {
                memoizedIsInitialized = (byte) (arg1 == null ? 0 : 1);
                return null;
            }
            case 5: {
                return SettingsMessage.DEFAULT_INSTANCE;
            }
            case 2: {
                return new ProtoInfo(SettingsMessage.DEFAULT_INSTANCE, "", new Object[]{"", ""});
            }
            case 3: {
                return new SettingsMessage();
            }
            case 4: {
                return new MessageBuilder2(SettingsMessage.DEFAULT_INSTANCE);
            }
        }
    }
}
