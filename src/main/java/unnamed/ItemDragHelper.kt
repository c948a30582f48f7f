package unnamed

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

/** Lets the rows of a list be dragged (a long press, then a move) as its callback allows. */
class ItemDragHelper(callback: ItemMoveCallback) : ItemTouchHelper(callback) {

    fun attach(recyclerView: RecyclerView) = attachToRecyclerView(recyclerView)
}
