/*
 * Shows kits in a ListView, first the list it already holds and then the one
 * KitsRepository.loadKits returns, and on a row tap hands that kit to the repository's download.
 * The kits field and the adapter's rows are always replaced together in show, so a row's position
 * is also the kit's index in kits. Both repository calls report failures to showError; a finished
 * download ends the screen through returnKitResult.
 */
package unnamed

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.Fragment
import br.com.dalvelio.realpercussion.R
import com.ralvaria.kolb_general.api.util.RequestError

/**
 * The kits screen's list: shows kits (name and click count), refreshes them from the kits server, and
 * downloads the chosen kit, then returns it to the caller (result 1002 with EXTRA_KIT_ID) and closes.
 * A server error shows in the message line.
 */
class KitsFragment : Fragment() {
    /**
     * Read by the row click as kits[position]; a list set before the view exists is shown by
     * onCreateView.
     */
    var kits: List<KitItemDTO> = emptyList()

    /**
     * Null until onCreateView, so a show before that only stores the list.
     */
    private var rows: ArrayAdapter<String>? = null
    private var message: TextView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_kits, container, false)
        message = view.findViewById(R.id.kitsMessage)
        rows = ArrayAdapter<String>(inflater.context, android.R.layout.simple_list_item_1)
        view.findViewById<ListView>(R.id.kitsList)?.apply {
            adapter = rows
            // Valid only because show updates kits and rows in one step, in the same order.
            setOnItemClickListener { _, _, position, _ -> choose(kits[position]) }
        }
        // Puts the held list on screen at once, before the server answers.
        show(kits)
        // The shared repository replaces the list through show, or puts the failure in the message
        // line.
        KitsRepository.provider.get(inflater.context).loadKits(::show, ::showError)
        return view
    }

    private fun show(list: List<KitItemDTO>) {
        kits = list
        rows?.run {
            clear()
            // Each row is the kits_row string filled with the kit's name and click count, one row
            // per kit in list order.
            addAll(list.map { context.getString(R.string.kits_row, it.name, it.count) })
        }
    }

    private fun choose(kit: KitItemDTO) {
        // This text stays until an error replaces it or the screen closes.
        message?.setText(R.string.kits_downloading)
        // The success lambda captures kit.id, so the result names the kit that was tapped.
        KitsRepository.provider.get(requireContext()).download(kit, { returnKitResult(kit.id) }, ::showError)
    }

    private fun showError(error: RequestError) {
        // A thrown failure from the repository arrives with code 0 and the throwable's text as its
        // message.
        message?.run { text = context.getString(R.string.kits_error, error.code, error.message) }
    }

    private fun returnKitResult(kitId: Int) {
        // If the fragment is no longer attached, activity is null and no result is set.
        activity?.run {
            setResult(1002, Intent().putExtra("EXTRA_KIT_ID", kitId))
            finish()
        }
    }
}
