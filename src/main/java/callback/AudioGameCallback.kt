package callback

/** Implemented by AbstractAudioGameActivity; nothing calls a member of it. */
interface AudioGameCallback
