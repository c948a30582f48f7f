// Stand-in for Play Games input mapping (not served): one named action with its controls and id.
package com.google.android.libraries.play.games.inputmapping.datamodel;

public final class InputAction {
    private final String actionLabel;
    private final InputControls inputControls;
    private final InputIdentifier inputActionId;
    private final int remappable;

    private InputAction(String actionLabel, InputControls inputControls, InputIdentifier inputActionId, int remappable) {
        this.actionLabel = actionLabel;
        this.inputControls = inputControls;
        this.inputActionId = inputActionId;
        this.remappable = remappable;
    }

    public static InputAction create(String actionLabel, InputControls inputControls, InputIdentifier inputActionId, int remappable) {
        return new InputAction(actionLabel, inputControls, inputActionId, remappable);
    }

    public InputControls inputControls() {
        return inputControls;
    }

    public InputIdentifier inputActionId() {
        return inputActionId;
    }
}
