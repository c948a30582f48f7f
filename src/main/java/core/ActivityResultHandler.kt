package core

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.ralvaria.kolb_general.AbstractMainActivity

/**
 * What the main screen does when a screen it launched returns ([code]: 0 kits, 2 menu, 3 config,
 * 4 records). The kits and records screens answer 1004 and 1005 for "remove ads", and the kits screen
 * answers 1002 with the chosen kit's id; any screen may have changed the premium state.
 */
class ActivityResultHandler(private val activity: AbstractMainActivity, private val code: Int) :
    ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(result: ActivityResult) {
        when {
            (code == 0 && result.resultCode == 1004) || (code == 4 && result.resultCode == 1005) -> activity.showRemoveAds()
            code == 0 && result.resultCode == 1002 ->
                result.data?.getIntExtra("EXTRA_KIT_ID", -1)?.takeIf { it >= 0 }?.let { activity.openKit(it.toString()) }
        }
        activity.updateRemoveAdsButton()
    }
}
