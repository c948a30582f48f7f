/*
 * Shows a bottom-sheet menu from the dialog_more_menu layout and sends taps on the cover image,
 * the style selector and the material selector to MenuClickListener, told apart by index 0, 1 or
 * 2. sheetCallback and clipTarget are left for other code to set.
 */
package unnamed

import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout

class MenuSheetPage : BaseSheetFragment() {
    var sheetCallback: va1? = null
    var clipTarget: r7? = null

    override val layoutResId = R.layout.dialog_more_menu
    override fun bindViews(
        rootView: View,
        bottomSheet: hb,
    ) {
        val more = rootView.findViewById<ConstraintLayout>(R.id.moreOptionsSheet)
        val styleSelector = rootView.findViewById<ConstraintLayout>(R.id.styleSelectorSheet)
        val material = rootView.findViewById<ConstraintLayout>(R.id.materialSelectorSheet)
        val cover = rootView.findViewById<ImageView>(R.id.moreOptionsCover)
        // Clips the options sheet's children to the view's outline.
        more.clipToOutline = true
        cover.setOnClickListener(MenuClickListener(this, 0))
        styleSelector.setOnClickListener(MenuClickListener(this, 1))
        material.setOnClickListener(MenuClickListener(this, 2))
    }
}
