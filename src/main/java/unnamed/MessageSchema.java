/*
 * Declares the per-message operations a protobuf schema supplies: merging, freezing, writing,
 * reading with extension lookup, required-field checks, creating, comparing, hashing and sizing.
 * Merge, freeze, write, read and the check take untyped messages.
 */
package unnamed;

import java.io.IOException;

public interface MessageSchema {
    void mergeFrom(Object message, Object other);

    void makeImmutable(Object message);

    void writeTo(Object message, ProtoWriter writer) throws IOException;

    void readInto(Object message, androidx.datastore.preferences.protobuf.d reader, ExtensionLookup extensionRegistry) throws IOException;

    boolean isInitialized(Object message);

    androidx.datastore.preferences.protobuf.e newInstance();

    boolean equals(androidx.datastore.preferences.protobuf.e message, androidx.datastore.preferences.protobuf.e other);

    int hashCode(androidx.datastore.preferences.protobuf.e message);

    int getSerializedSize(androidx.datastore.preferences.protobuf.e message);

}
