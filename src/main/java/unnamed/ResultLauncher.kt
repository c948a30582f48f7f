package unnamed

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher

/** The launcher that registerForActivityResult(ResultContract(3), ...) returns. */
typealias ResultLauncher = ActivityResultLauncher<Intent>
