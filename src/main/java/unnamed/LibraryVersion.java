/*
 * Value object pairing a library name with a version string. Equality, hashing and text form are
 * all based on both fields.
 */
package unnamed;

public final class LibraryVersion {
    public final String libraryName;
    public final String version;

    public LibraryVersion(String libraryName, String version) {
        this.libraryName = libraryName;
        // A null version is first reported through Preconditions.reportNull, and then throw null
        // raises a NullPointerException.
        if (version == null) {
            Preconditions.reportNull("Null version");
            throw null;
        } else {
            this.version = version;
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj != this) {
            if (obj instanceof LibraryVersion) {
                LibraryVersion libraryVersion = (LibraryVersion) obj;
                return this.libraryName.equals(libraryVersion.libraryName) &&
                        this.version.equals(libraryVersion.version);
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Mixes the two hashes with the multiplier 1000003. The library name's hash is XORed with
        // it and multiplied by it, then XORed with the version's hash, so objects that are equal
        // get equal codes.
        return (this.libraryName.hashCode() ^ 1000003) * 1000003 ^
                this.version.hashCode();
    }

    @Override
    public final String toString() {
        return MessageBuilder.appendBoth(
                (new StringBuilder("LibraryVersion{libraryName=")).append(this.libraryName).append(", version="),
                this.version,
                "}"
        );
    }
}
