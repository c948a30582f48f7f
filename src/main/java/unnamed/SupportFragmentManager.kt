package unnamed

import androidx.fragment.app.FragmentManager

/** The type of AppCompatActivity.supportFragmentManager. */
typealias SupportFragmentManager = FragmentManager
