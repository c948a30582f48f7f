// Stand-in for Play Games input mapping (not served): the keys (and mouse buttons) bound to an action.
package com.google.android.libraries.play.games.inputmapping.datamodel;

import java.util.List;

public final class InputControls {
    private final List<Integer> keycodes;

    private InputControls(List<Integer> keycodes) {
        this.keycodes = keycodes;
    }

    public static InputControls create(List<Integer> keycodes, List<Integer> mouseActions) {
        return new InputControls(keycodes);
    }

    public List<Integer> keycodes() {
        return keycodes;
    }
}
