/*
 * Holds a message with eleven scalar fields and two repeated fields, all reached through the
 * shared default instance registered in the static block. Each scalar setter ORs one presence bit
 * into bitField0 before storing its value, so presence and value change together. The item and
 * event lists start as shared empty lists and are swapped for mutable ones on the first add.
 * dispatch answers the base class's numbered requests with schema info, new instances, builders or
 * the default instance.
 */
package unnamed;

public final class ConfigMessage extends ProtoMessage implements ProtoMessageView {
    private static final ConfigMessage DEFAULT_INSTANCE;
    /**
     * Presence bits, one per scalar: 1 timestamp, 2 sequence, 4 duration, 8 flags, 16 width, 32
     * retry count, 64 max retries, 128 backoff, 256 jitter, 512 timeout and 1024 enabled. The
     * repeated lists have no bit.
     */
    private int bitField0;
    private long timestampMillis;
    private int sequence;
    private IntValueList items;
    private int durationMs;
    private int flags;
    private MessageList events;
    private int width;
    private int retryCount;
    private int maxRetries;
    private int backoffMs;
    private int jitterMs;
    private int timeoutMs;
    private int enabled;

    public ConfigMessage() {
        super();
        this.items = IntValueArrayList.EMPTY;
        this.events = MessageArrayList.EMPTY;
    }

    static {
        // Created before registration, so that newBuilder and dispatch can hand out this one
        // shared instance.
        DEFAULT_INSTANCE = new ConfigMessage();
        registerDefaultInstance(ConfigMessage.class, DEFAULT_INSTANCE);
    }

    public static ConfigMessageBuilder newBuilder() {
        return (ConfigMessageBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public final void setRetryCount(int v) {
        this.bitField0 |= 32;
        this.retryCount = v;
    }

    public final void setMaxRetries(int v) {
        this.bitField0 |= 64;
        this.maxRetries = v;
    }

    public final void setBackoffMs(int v) {
        this.bitField0 |= 128;
        this.backoffMs = v;
    }

    public final void setJitterMs(int v) {
        this.bitField0 |= 256;
        this.jitterMs = v;
    }

    public final void setTimeoutMs(int v) {
        this.bitField0 |= 512;
        this.timeoutMs = v;
    }

    /**
     * Takes no argument: it always stores 1 and sets bit 1024.
     */
    public final void setEnabled() {
        this.bitField0 |= 1024;
        this.enabled = 1;
    }

    /**
     * Stores the argument minus one, so addItem(3) appends 2. The shared empty list is first
     * replaced by the list ProtoMessage.mutableCopy returns, and that list is kept in the field
     * for later adds.
     */
    public final void addItem(int ve) {
        IntValueList list = this.items;
        if (!((AbstractValueList) list).isMutable) {
            list = ProtoMessage.mutableCopy(list);
            this.items = list;
        }
        ((IntValueArrayList) list).addInt(ve - 1);
    }

    public final int getSequence() {
        return this.sequence;
    }

    public final int getItemCount() {
        return this.items.size();
    }

    public final int getDurationMs() {
        return this.durationMs;
    }

    public final int getFlags() {
        return this.flags;
    }

    public final int getEventCount() {
        return this.events.size();
    }

    public final int getWidth() {
        return this.width;
    }

    public final int getRetryCount() {
        return this.retryCount;
    }

    public final int getMaxRetries() {
        return this.maxRetries;
    }

    public final int getBackoffMs() {
        return this.backoffMs;
    }

    public final int getJitterMs() {
        return this.jitterMs;
    }

    @Override
    public final Object dispatch(int method, ProtoMessage generatedMessage) {
        // Requests are numbered from 1: 1 yields byte 1, 3 the schema info, 4 a fresh message, 5 a
        // builder on the default instance and 6 the default instance itself. Request 2, or any
        // other number, gives null.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2: {
                Object[] objects = new Object[]{"", "", "", "", ConfigItemType.VERIFIER, "", "", "", ConfigEvent.class, "", "", "", "", "", "", ""};
                return new ProtoInfo(DEFAULT_INSTANCE, "", objects);
            }
            case 3:
                return new ConfigMessage();
            case 4:
                return new ConfigMessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default: {
                return null;
            }
        }
    }

    public final void setTimestampMillis(long v) {
        this.bitField0 |= 1;
        this.timestampMillis = v;
    }

    public final void setSequence(int v) {
        this.bitField0 |= 2;
        this.sequence = v;
    }

    public final void setDurationMs(int v) {
        this.bitField0 |= 4;
        this.durationMs = v;
    }

    public final void setFlags(int v) {
        this.bitField0 |= 8;
        this.flags = v;
    }

    public final void addEvent(ConfigEvent ve) {
        MessageList list = this.events;
        if (!((AbstractValueList) list).isMutable) {
            // The copy gets twice the current size as capacity, so four events give eight slots
            // and an empty list gives zero.
            int v = list.size();
            v += v;
            list = list.mutableCopyWithCapacity(v);
            this.events = list;
        }
        list.add(ve);
    }

    public final void setWidth(int v) {
        this.bitField0 |= 16;
        this.width = v;
    }
}
