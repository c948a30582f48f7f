package ad

/** The Oboe core's bridge object (OboeAudioCore.bridge); nothing calls a member of it. */
class AudioBridge
