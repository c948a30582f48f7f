package unnamed

import androidx.appcompat.app.AppCompatActivity

/** Base of the library's settings screens (they set their own toolbar as the action bar). */
abstract class BaseSettingsActivity : AppCompatActivity()
