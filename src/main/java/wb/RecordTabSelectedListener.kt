package wb

import android.app.Activity
import androidx.viewpager.widget.ViewPager
import br.com.dalvelio.realpercussion.Preferences
import com.google.android.material.tabs.TabLayout

/** A tab tap turns the pager to it and keeps it as the tab to reopen ("lastrecordtab"). */
class RecordTabSelectedListener(private val activity: Activity, private val pager: ViewPager) :
    TabLayout.OnTabSelectedListener {

    override fun onTabSelected(tab: TabLayout.Tab) {
        Preferences.getInstance(activity).lastRecordTab = tab.position
        pager.currentItem = tab.position
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {}

    override fun onTabReselected(tab: TabLayout.Tab) {}
}
