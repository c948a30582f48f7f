package wb

/** The saved takes: the main screen's record store. */
typealias RecordStore = audio.RecordStore
