// Stand-in for Play Games input mapping (not served): a named group of actions.
package com.google.android.libraries.play.games.inputmapping.datamodel;

import java.util.List;

public final class InputGroup {
    private final String groupLabel;
    private final List<InputAction> inputActions;
    private final InputIdentifier inputGroupId;
    private final int remappable;

    private InputGroup(String groupLabel, List<InputAction> inputActions, InputIdentifier inputGroupId, int remappable) {
        this.groupLabel = groupLabel;
        this.inputActions = inputActions;
        this.inputGroupId = inputGroupId;
        this.remappable = remappable;
    }

    public static InputGroup create(String groupLabel, List<InputAction> inputActions, InputIdentifier inputGroupId, int remappable) {
        return new InputGroup(groupLabel, inputActions, inputGroupId, remappable);
    }

    public List<InputAction> inputActions() {
        return inputActions;
    }
}
