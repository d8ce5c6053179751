package z2

import android.content.Context

object d_2 {
    /** PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED for permission. */
    @JvmStatic
    fun a(context: Context, permission: String): Int = PermissionChecker.checkPermission(context, permission)
}
