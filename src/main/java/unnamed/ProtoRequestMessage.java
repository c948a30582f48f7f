/*
 * Protocol-buffer style message holding a name, a list of RequestItem entries, an optional nested
 * message flagged by bit 0 of bitField0, a kind code and a count. A static default instance is
 * registered with GeneratedMessage. It backs newBuilder and the dynamicMethod dispatch, which
 * returns message info, new instances or builders by a numeric code.
 */
package unnamed;

import java.util.List;

public final class ProtoRequestMessage extends GeneratedMessage implements MessageOrBuilder {
    private static final ProtoRequestMessage DEFAULT_INSTANCE;
    private int bitField0;
    private String name_ = "";
    private ProtoList items_ = EmptyProtoList.EMPTY;
    private NestedMessage subMessage_;
    private int kindCode_;
    private int count_;

    static {
        ProtoRequestMessage defaultInstance = new ProtoRequestMessage();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessage.registerDefaultInstance(ProtoRequestMessage.class, defaultInstance);
    }

    public static RequestMessageBuilder newBuilder() {
        return (RequestMessageBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public final void setSubMessage(NestedMessage protoInfo) {
        protoInfo.getClass();
        this.subMessage_ = protoInfo;
        // Bit 0 marks the nested field as set. getSubMessage checks the field itself and returns
        // NestedMessage's default instance when it is null.
        this.bitField0 |= 1;
    }

    public final void setKind(int d) {
        // The raw code is stored as given; getKindNumber maps it when read.
        this.kindCode_ = d;
    }

    public final void clearCount(int countValue) {
        // The argument is ignored; the count always becomes 0.
        this.count_ = 0;
    }

    @Override
    public final Object dynamicMethod(int i, GeneratedMessage generatedMessage) {
        // Codes are 1-based: i = 1 gives method 0 and returns the byte 1, i = 2 returns null, and
        // i = 6 returns DEFAULT_INSTANCE. Codes outside 1 to 6 return null.
        int method = i - 1;
        switch (method) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                Object[] fieldInfo = {"", "", "", RequestItem.class, "", "", ""};
                ProtoRequestMessage defaultInstance = DEFAULT_INSTANCE;

                return new ProtoInfo(
                        defaultInstance,
                        "",
                        fieldInfo
                );
            case 3:
                return new ProtoRequestMessage();
            case 4:
                return new RequestMessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    // Maps the stored kind code 0, 1, 2 to 2, 3, 4; anything else counts as 1
    public final int getKindNumber() {
        int i = this.kindCode_;
        int d = 2;
        if (i != 0) {
            if (i != 1) {
                if (i != 2) {
                    d = 0;
                } else {
                    d = 4;
                }
            } else {
                d = 3;
            }
        }
        if (d == 0) {
            return 1;
        }
        return d;
    }

    public final String getName() {
        return this.name_;
    }

    public final List getItemsList() {
        return this.items_;
    }

    public final NestedMessage getSubMessage() {
        NestedMessage subMessage = this.subMessage_;
        return subMessage == null ? NestedMessage.getDefaultInstance() : subMessage;
    }

    public final void setName(String str) {
        // A null name is rejected here, since getClass on null throws NullPointerException.
        str.getClass();
        this.name_ = str;
    }

    public final void addItems(RequestItem item) {
        int size;
        ProtoList protoList = this.items_;
        // An immutable list, such as the shared EMPTY one, is copied before adding. The new
        // capacity is twice the old size, so an empty list is copied with capacity 0.
        if (!((AbstractProtoList) protoList).isMutable) {
            size = protoList.size();
            this.items_ = protoList.mutableCopyWithCapacity(size + size);
        }
        this.items_.add(item);
    }
}
