// Stand-in for Play Games input mapping (not served): the whole key map an app provides.
package com.google.android.libraries.play.games.inputmapping.datamodel;

import java.util.List;

public final class InputMap {
    private final List<InputGroup> inputGroups;
    private final MouseSettings mouseSettings;
    private final InputIdentifier inputMapId;
    private final int remappable;
    private final List<InputControls> reservedControls;

    private InputMap(List<InputGroup> inputGroups, MouseSettings mouseSettings, InputIdentifier inputMapId, int remappable,
            List<InputControls> reservedControls) {
        this.inputGroups = inputGroups;
        this.mouseSettings = mouseSettings;
        this.inputMapId = inputMapId;
        this.remappable = remappable;
        this.reservedControls = reservedControls;
    }

    public static InputMap create(List<InputGroup> inputGroups, MouseSettings mouseSettings, InputIdentifier inputMapId, int remappable,
            List<InputControls> reservedControls) {
        return new InputMap(inputGroups, mouseSettings, inputMapId, remappable, reservedControls);
    }

    public List<InputGroup> inputGroups() {
        return inputGroups;
    }
}
