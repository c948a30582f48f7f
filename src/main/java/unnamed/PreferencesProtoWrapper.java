/*
 * Thin subclass that passes a preferences protobuf builder to DatastoreBuilderBase unchanged.
 */
package unnamed;

public final class PreferencesProtoWrapper extends DatastoreBuilderBase {
    public PreferencesProtoWrapper(androidx.datastore.preferences.protobuf.e dataBuilder) {
        super(dataBuilder);
    }
}
