/*
 * Writes any value as an empty structure and, when reading, accepts only an empty structure,
 * returning CoroutineUnit.INSTANCE. The descriptor is built lazily in publication mode, so
 * concurrent first calls may each build one, but only a single value is kept.
 */
package unnamed;

import kotlinx.serialization.SerializationException;

public final class EmptyObjectSerializer implements Serializer {
	public final LazyHandler descriptor;

	public EmptyObjectSerializer() {
		this.descriptor = LazyFactory.create(ThreadSafetyMode.PUBLICATION, new ActionTask(this));
	}

	@Override
	public final Object deserialize(ValueDecoder decoder) {
		SerializationDescriptor descriptor = getDescriptor();
		StructureDecoder structureDecoder = decoder.beginStructure(descriptor);
		int index = structureDecoder.decodeElementIndex(getDescriptor());
		// -1 means the structure ended; any element index is rejected.
		if (index != -1) {
			throw new SerializationException(StringFormatter.withPrefix(index, "Unexpected index "));
		}
		structureDecoder.endStructure(descriptor);
		return CoroutineUnit.INSTANCE;
	}

	@Override
	public final SerializationDescriptor getDescriptor() {
		return (SerializationDescriptor) this.descriptor.getValue();
	}

	@Override
	public final void serialize(ValueEncoder encoder, Object obj) {
		obj.getClass();
		encoder.beginStructure(getDescriptor()).endStructure(getDescriptor());
	}
}
