/*
 * Wraps a SerializationDescriptor in a SerialReader whose callback is a reference to readIfAbsent
 * bound to this object.
 */
package unnamed;

public final class DescriptorReader {
    public final SerialReader descriptorReader;
    public boolean readingDescriptor;

    public DescriptorReader(SerializationDescriptor descriptor) {
        // getClass() throws NullPointerException on a null descriptor before any reader is built.
        descriptor.getClass();
        this.descriptorReader = new SerialReader(descriptor, new ReadFunctionReference(2, this, DescriptorReader.class, "readIfAbsent", "readIfAbsent(Lkotlinx/serialization/descriptors/SerialDescriptor;I)Z", 0, 3));
    }
}
