// Stand-in for Play Games input mapping (not served): keeps what the app registers.
package com.google.android.libraries.play.games.inputmapping;

public final class InputMappingClient {
    private InputMappingProvider provider;
    private InputRemappingListener remappingListener;

    InputMappingClient() {
    }

    public void setInputMappingProvider(InputMappingProvider provider) {
        this.provider = provider;
    }

    public void clearInputMappingProvider() {
        provider = null;
    }

    public void registerRemappingListener(InputRemappingListener listener) {
        remappingListener = listener;
    }

    public void clearRemappingListener() {
        remappingListener = null;
    }
}
