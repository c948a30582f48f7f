package unnamed

import androidx.appcompat.app.AppCompatActivity

/** Base of the library's AppCompat screens; kind tags the screen (2: the preferences screen). */
open class BaseActivity(val kind: Int) : AppCompatActivity()
