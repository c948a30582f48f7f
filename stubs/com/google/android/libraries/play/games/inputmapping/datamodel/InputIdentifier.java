// Stand-in for Play Games input mapping (not served): a versioned id of a map, group or action.
package com.google.android.libraries.play.games.inputmapping.datamodel;

public final class InputIdentifier {
    private final String versionString;
    private final long uniqueId;

    private InputIdentifier(String versionString, long uniqueId) {
        this.versionString = versionString;
        this.uniqueId = uniqueId;
    }

    public static InputIdentifier create(String versionString, long uniqueId) {
        return new InputIdentifier(versionString, uniqueId);
    }

    public long uniqueId() {
        return uniqueId;
    }
}
