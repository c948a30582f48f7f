// Stand-in for Play Games input mapping (not served): the type of the app's remapping listener. Nothing
// here remaps keys, so it declares no callback.
package com.google.android.libraries.play.games.inputmapping;

public interface InputRemappingListener {
}
