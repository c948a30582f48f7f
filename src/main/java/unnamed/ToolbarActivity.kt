package unnamed

import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

/** Base of the library's screens that set their own toolbar as the action bar (the sequencer). */
open class ToolbarActivity(val screen: Int) : AppCompatActivity() {

    fun attachToolbar(toolbar: Toolbar) = setSupportActionBar(toolbar)

    fun actionBarCompat(): ActionBar? = supportActionBar

    fun ActionBar.setHomeAsUpEnabled(enabled: Boolean) = setDisplayHomeAsUpEnabled(enabled)

    /** Shows the title that the screen sets on the toolbar. */
    fun ActionBar.applyDisplay() = setDisplayShowTitleEnabled(true)
}
