// Stand-in for Play Games input mapping (not served): the mouse options of a key map. Nothing reads them
// here.
package com.google.android.libraries.play.games.inputmapping.datamodel;

public final class MouseSettings {
    private MouseSettings() {
    }

    public static MouseSettings create(boolean allowMouseSensitivityAdjustment, boolean invertMouseMovement) {
        return new MouseSettings();
    }
}
