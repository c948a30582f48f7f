// Stand-in for Play Games input mapping (not served): the whole key map an app provides.
package com.google.android.libraries.play.games.inputmapping.datamodel;

import java.util.List;

public final class InputMap {
    private final List<InputGroup> inputGroups;

    private InputMap(List<InputGroup> inputGroups) {
        this.inputGroups = inputGroups;
    }

    public static InputMap create(List<InputGroup> inputGroups, MouseSettings mouseSettings, InputIdentifier inputMapId, int remappable,
            List<InputControls> reservedControls) {
        return new InputMap(inputGroups);
    }

    public List<InputGroup> inputGroups() {
        return inputGroups;
    }
}
