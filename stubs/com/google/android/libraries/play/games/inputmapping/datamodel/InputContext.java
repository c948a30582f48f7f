// Stand-in for Play Games input mapping (not served): a named set of groups active together. Nothing reads
// one here.
package com.google.android.libraries.play.games.inputmapping.datamodel;

import java.util.List;

public final class InputContext {
    private InputContext() {
    }

    public static InputContext create(String label, InputIdentifier inputContextId, List<InputGroup> inputGroups) {
        return new InputContext();
    }
}
