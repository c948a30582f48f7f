package unnamed

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

/**
 * StartActivityForResult plumbing: receives the result of the launcher tagged code, registered by
 * activity. Code 2 is the kits screen's pedal board, which returns nothing that the kits screen uses.
 * A screen with results to act on extends this and overrides onActivityResult.
 */
open class ResultCallback(val code: Int, val activity: Activity) : ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(result: ActivityResult) {}
}
