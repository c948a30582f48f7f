package audio

import java.io.File

/** A downloaded kit: its id and the folder that holds its files. */
class KitItem(val id: String, val folder: File)
