package core

/** Marks the main game screen; the screen's callbacks are declared by the listener interfaces it also implements. */
interface GameCallbacks
