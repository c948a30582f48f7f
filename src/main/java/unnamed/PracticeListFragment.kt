/*
 * Inflates a kit list screen, applies the saved horizontal padding, and sets up a one-column grid
 * whose span sizes come from KitSpanSizeLookup and whose items come from KitListAdapter, both
 * given this fragment.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

class PracticeListFragment : Fragment() {
    var entries: ArrayList<Any>? = null
    var placeholders = arrayListOf(KitConfig(-1))
    var adapter: KitListAdapter? = null

    var recyclerView: RecyclerView? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(R.layout.fragment_kit_list, container, false)
        recyclerView = view.findViewById(R.id.kitRecyclerView)
        // The padding goes on the left and right only, and the top and bottom stay zero.
        val padding = SettingsRepository.getInstance(requireActivity()).getHorizontalPadding()
        view.setPadding(padding, 0, padding, 0)
        try {
            if (context != null) {
                val gridLayoutManager = GridLayoutManager(activity, 1).apply {
                    spanSizeLookup = KitSpanSizeLookup(this@PracticeListFragment)
                }
                recyclerView?.layoutManager = gridLayoutManager
                adapter = KitListAdapter(this@PracticeListFragment)
                recyclerView?.adapter = adapter
            }
        } catch (e: Exception) {
        }
        return view
    }
}
