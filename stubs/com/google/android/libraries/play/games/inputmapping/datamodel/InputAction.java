// Stand-in for Play Games input mapping (not served): one named action with its controls and id.
package com.google.android.libraries.play.games.inputmapping.datamodel;

public final class InputAction {
    private final InputControls inputControls;
    private final InputIdentifier inputActionId;

    private InputAction(InputControls inputControls, InputIdentifier inputActionId) {
        this.inputControls = inputControls;
        this.inputActionId = inputActionId;
    }

    public static InputAction create(String actionLabel, InputControls inputControls, InputIdentifier inputActionId, int remappable) {
        return new InputAction(inputControls, inputActionId);
    }

    public InputControls inputControls() {
        return inputControls;
    }

    public InputIdentifier inputActionId() {
        return inputActionId;
    }
}
