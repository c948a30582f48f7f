// Stand-in for Play Games input mapping (not served): a named group of actions.
package com.google.android.libraries.play.games.inputmapping.datamodel;

import java.util.List;

public final class InputGroup {
    private final List<InputAction> inputActions;

    private InputGroup(List<InputAction> inputActions) {
        this.inputActions = inputActions;
    }

    public static InputGroup create(String groupLabel, List<InputAction> inputActions, InputIdentifier inputGroupId, int remappable) {
        return new InputGroup(inputActions);
    }

    public List<InputAction> inputActions() {
        return inputActions;
    }
}
