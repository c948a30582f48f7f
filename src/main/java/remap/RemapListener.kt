package remap

import com.google.android.libraries.play.games.inputmapping.InputRemappingListener

/** Registered for key remapping; the key map is read afresh on each key, so a remap needs no action here. */
class RemapListener : InputRemappingListener
