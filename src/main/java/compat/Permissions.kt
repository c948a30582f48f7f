/*
 * Forwards a permission check to ContextCompat and returns its granted or denied result.
 */
package compat

import android.content.Context
import androidx.core.content.ContextCompat

object Permissions {
    @JvmStatic
    fun checkSelfPermission(context: Context, permission: String): Int =
        ContextCompat.checkSelfPermission(context, permission)
}
