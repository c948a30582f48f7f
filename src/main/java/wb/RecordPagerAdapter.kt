package wb

import android.app.Activity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import br.com.dalvelio.realpercussion.records.TabLessons
import br.com.dalvelio.realpercussion.records.TabLoops
import br.com.dalvelio.realpercussion.records.TabRecords
import br.com.dalvelio.realpercussion.records.TabSongs

/**
 * The pages of the library's records screen: the app's records tabs, one for each tab code of the
 * screen's PARAM_TABS in code order (0 recordings, 1 lessons, 2 loops, 3 songs, 4 backing track), as
 * the screen adds its tabs. The app has no backing-track list: that page is empty.
 */
class RecordPagerAdapter(activity: Activity, fm: FragmentManager, private val count: Int) :
    FragmentStatePagerAdapter(fm) {

    private val codes = (activity.intent.getIntArrayExtra("PARAM_TABS") ?: IntArray(0))
        .filter { it in 0..4 }.distinct().sorted()

    override fun getItem(position: Int): Fragment = when (codes[position]) {
        0 -> TabRecords()
        1 -> TabLessons()
        2 -> TabLoops()
        3 -> TabSongs()
        else -> Fragment()
    }

    override fun getCount(): Int = count
}
