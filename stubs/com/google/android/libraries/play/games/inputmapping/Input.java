// Stand-in for Play Games input mapping (not served): the one client of the process, holding the provider
// and remapping listener the app registers. No system overlay reads them here.
package com.google.android.libraries.play.games.inputmapping;

import android.content.Context;

public final class Input {
    private static final InputMappingClient CLIENT = new InputMappingClient();

    private Input() {
    }

    public static InputMappingClient getInputMappingClient(Context context) {
        return CLIENT;
    }
}
