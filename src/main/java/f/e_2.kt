package f

import unnamed.BaseCompatActivity

/** Base of the library's AppCompat screens (ExitAd): [BaseCompatActivity] under another name. */
open class e_2 : BaseCompatActivity()
