package core

import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.ralvaria.kolb_general.AbstractMainActivity
import com.ralvaria.kolb_general.sequencer.SequencerActivity

/**
 * What the main screen does when a screen it launched returns ([code]: 0 kits, 2 menu, 3 config,
 * 4 records). The kits screen answers 1004 for the step sequencer, which the main screen starts (it
 * gives the sequencer its kit), and 1002 with the chosen kit's id; the records screen answers 1005 for
 * "remove ads"; any screen may have changed the premium state.
 */
class ActivityResultHandler(private val activity: AbstractMainActivity, private val code: Int) :
    ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(result: ActivityResult) {
        when {
            code == 0 && result.resultCode == 1004 -> activity.startActivity(Intent(activity, SequencerActivity::class.java))
            code == 4 && result.resultCode == 1005 -> activity.showRemoveAds()
            code == 0 && result.resultCode == 1002 ->
                result.data?.getIntExtra("EXTRA_KIT_ID", -1)?.takeIf { it >= 0 }?.let { activity.openKit(it.toString()) }
        }
        activity.updateRemoveAdsButton()
    }
}
