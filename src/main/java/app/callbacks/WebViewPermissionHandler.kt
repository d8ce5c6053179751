package app.callbacks

import android.webkit.GeolocationPermissions
import android.webkit.PermissionRequest
import androidx.activity.result.ActivityResultCallback
import com.torlano.ui.WebViewVkyc

/**
 * Handles the multi-permission launcher result for the WebView. Kind 0 answers a pending media
 * PermissionRequest, and any other kind answers a pending geolocation prompt.
 */
class WebViewPermissionHandler(
    private val webView: WebViewVkyc,
    private val kind: Int
) : ActivityResultCallback<Map<String, Boolean>> {

    override fun onActivityResult(result: Map<String, Boolean>) {
        when (kind) {
            0 -> {
                // all() on an empty map is true, so an empty result grants the request.
                val allPermissionsGranted = result.values.all { it }

                val pendingRequest: PermissionRequest? = webView.pendingPermissionRequest
                if (allPermissionsGranted) {
                    // If all permissions are granted, grant the resources to the WebView.
                    pendingRequest?.grant(pendingRequest.resources)
                } else {
                    // If not, deny the WebView's request.
                    pendingRequest?.deny()
                }
                // Clear the stored request.
                webView.pendingPermissionRequest = null
            }
            else -> {
                val isGranted = result.values.all { it }
                // Get the pending callback from the class member.
                val callback: GeolocationPermissions.Callback? = webView.pendingGeolocationCallback
                // retain is false, so the decision applies to this prompt only.
                callback?.invoke(webView.geoOrigin, isGranted, false)
                // Clear the stored origin.
                webView.geoOrigin = null
            }
        }
    }
}
