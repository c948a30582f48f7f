// Stand-in for Play Games input mapping (not served): a versioned id of a map, group or action.
package com.google.android.libraries.play.games.inputmapping.datamodel;

public final class InputIdentifier {
    private final long uniqueId;

    private InputIdentifier(long uniqueId) {
        this.uniqueId = uniqueId;
    }

    public static InputIdentifier create(String versionString, long uniqueId) {
        return new InputIdentifier(uniqueId);
    }

    public long uniqueId() {
        return uniqueId;
    }
}
