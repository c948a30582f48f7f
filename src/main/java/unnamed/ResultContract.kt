package unnamed

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts

/**
 * StartActivityForResult plumbing: the contract of a result launcher. kind 3 (the one the code uses)
 * starts an activity for its result, as ActivityResultContracts.StartActivityForResult.
 */
open class ResultContract(val kind: Int) : ActivityResultContract<Intent, ActivityResult>() {
    private val startForResult = ActivityResultContracts.StartActivityForResult()

    override fun createIntent(context: Context, input: Intent): Intent = startForResult.createIntent(context, input)

    override fun parseResult(resultCode: Int, intent: Intent?): ActivityResult = startForResult.parseResult(resultCode, intent)
}
