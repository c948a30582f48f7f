package audio

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import br.com.dalvelio.realpercussion.kits.KitsActivity
import com.ralvaria.kolb_general.AbstractMainActivity
import entity.BaseEntity
import java.io.File
import unnamed.StorageLocator

/**
 * The downloaded kits (one folder each, kit<id>, under "downloaded_kits" in the app's files, where the kits
 * screen puts them) and the one in use. Opening a kit that is here loads it; any other opens the kits screen
 * to get it.
 */
class KitManager(context: Context) {
    private val folder = File(StorageLocator(context).rootDir, "downloaded_kits")

    var listener: KitListener? = null
    var activity: AbstractMainActivity? = null
    var isActive = false
    private var current: KitItem? = null

    fun openKit(
        activity: Activity, launcher: ActivityResultLauncher<Intent>?, listener: KitListener, kitId: String?,
        readyIcon: BaseEntity?, progressIcon: BaseEntity?, loadingIcon: BaseEntity?,
    ) = openKits(activity, launcher, listener, kitId, null, readyIcon, progressIcon, loadingIcon)

    /** Opens kit [kitId] where it is downloaded; otherwise the kits screen, which lists the server's kits ([list] goes unused). */
    fun openKits(
        activity: Activity, launcher: ActivityResultLauncher<Intent>?, listener: KitListener, kitId: String?, list: ArrayList<*>?,
        readyIcon: BaseEntity?, progressIcon: BaseEntity?, loadingIcon: BaseEntity?,
    ) {
        this.listener = listener
        if (activity is AbstractMainActivity) this.activity = activity
        val kitFolder = kitId?.let { File(folder, "kit$it") }
        if (kitFolder != null && kitFolder.isDirectory) {
            val item = KitItem(kitId, kitFolder)
            current = item
            isActive = true
            listener.onKitSelected(item)
            listener.onKitLoaded(item)
            loadingIcon?.visible = false
            progressIcon?.visible = false
            readyIcon?.visible = true
            this.activity?.updateControlPanel()
            return
        }
        loadingIcon?.visible = true
        launcher?.launch(Intent(activity, KitsActivity::class.java))
    }

    /** The main screen stops or is hidden: the kit in use is put aside. */
    fun signalVisibilityLost() {
        isActive = false
    }

    /** The main screen is back: the kit in use is loaded again. */
    fun signalVisibilityRestored() {
        current?.let { listener?.onKitLoaded(it) }
    }
}
