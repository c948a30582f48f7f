/*
 * Writes a mapping record into a DataEncoder as four named fields, in a fixed order: base address
 * and size as longs, the name as an object, and the uuid as UTF-8 bytes.
 */
package unnamed;

import java.io.IOException;

public final class MappingInfoEncoder implements Encoder {
    public static final MappingInfoEncoder INSTANCE = new MappingInfoEncoder();

    public static final FieldDescriptor baseAddressKey = FieldDescriptor.of("baseAddress");
    public static final FieldDescriptor sizeKey = FieldDescriptor.of("size");
    public static final FieldDescriptor nameKey = FieldDescriptor.of("name");
    public static final FieldDescriptor uuidKey = FieldDescriptor.of("uuid");

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        // The first argument must be a MappingInfo at runtime even though it is read as a
        // MemoryMap; any other MemoryMap fails with ClassCastException.
        MemoryMap memoryMap = (MemoryMap) obj;
        DataEncoder dataEncoder = (DataEncoder) obj2;
        long j = ((MappingInfo) memoryMap).baseAddress;
        dataEncoder.addLong(baseAddressKey, j);
        MappingInfo mappingInfo = (MappingInfo) memoryMap;
        long j2 = mappingInfo.size;
        dataEncoder.addLong(sizeKey, j2);
        dataEncoder.addObject(nameKey, mappingInfo.name);
        String str = mappingInfo.uuid;
        // A null uuid is still handed to addObject as a null byte array rather than being skipped.
        byte[] bytes = str == null ? null : str.getBytes(Charsets.UTF_8);
        dataEncoder.addObject(uuidKey, bytes);
    }
}
