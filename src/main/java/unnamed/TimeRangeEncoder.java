/*
 * Writes a TimeWindow as two fields through the encoder context: startMs with protobuf tag 1 and
 * endMs with tag 2. The field descriptors are built once in the static initialiser, and the shared
 * INSTANCE holds no state.
 */
package unnamed;

import java.io.IOException;
import java.util.HashMap;

public final class TimeRangeEncoder implements Encoder {
    public static final TimeRangeEncoder INSTANCE = new TimeRangeEncoder();
    public static final FieldDescriptor endMsDescriptor;
    public static final FieldDescriptor startMsDescriptor;

    static {
        HashMap map = MapUtils.singletonHashMap(Protobuf.class, new ProtobufTag(1));
        startMsDescriptor = new FieldDescriptor("startMs", MapUtils.unmodifiableCopy(map));
        HashMap map2 = MapUtils.singletonHashMap(Protobuf.class, new ProtobufTag(2));
        endMsDescriptor = new FieldDescriptor("endMs", MapUtils.unmodifiableCopy(map2));
    }

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        TimeWindow timeWindow = (TimeWindow) obj;
        EncoderContext encoderContext = (EncoderContext) obj2;
        // Start is added before end, matching the tag order.
        encoderContext.add(startMsDescriptor, timeWindow.startMs);
        encoderContext.add(endMsDescriptor, timeWindow.endMs);
    }
}
