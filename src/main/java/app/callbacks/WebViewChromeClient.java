/*
 * WebChromeClient for the WebViewVkyc activity that answers a page's geolocation and media
 * permission prompts. Each prompt is first stored on the activity: the origin with its callback,
 * or the PermissionRequest. That way the activity's other code can reach it later. If the needed
 * Android permissions are already granted, the prompt is answered at once. Otherwise a permission
 * launcher on the activity is started and this client returns without answering.
 */
package app.callbacks;

import android.Manifest;
import android.webkit.GeolocationPermissions;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;

import com.torlano.ui.WebViewVkyc;

import kotlin.collections.ArraysKt;

import java.util.Iterator;
import java.util.List;

import z2.PermissionChecker;

public final class WebViewChromeClient extends WebChromeClient {
    public final WebViewVkyc vkyc;

    public WebViewChromeClient(WebViewVkyc vkyc) {
        this.vkyc = vkyc;
    }

    @Override
    public final void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        WebViewVkyc vkyc = this.vkyc;
        vkyc.geoOrigin = origin;
        vkyc.pendingGeolocationCallback = callback;
        // A result of 0 is PERMISSION_GRANTED. The origin is then allowed, and the false argument
        // tells WebView not to retain that choice.
        if (PermissionChecker.checkPermission(vkyc, Manifest.permission.ACCESS_COARSE_LOCATION) == 0) {
            if (callback != null) {
                callback.invoke(origin, true, false);
            }
        } else {
            vkyc.fileLauncher.launch(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION});
        }
    }


    @Override
    public final void onPermissionRequest(PermissionRequest permissionRequest) {
        WebViewVkyc vkyc = this.vkyc;
        vkyc.pendingPermissionRequest = permissionRequest;
        List requiredPermissions = ArraysKt.asList(new String[]{Manifest.permission.CAMERA, Manifest.permission.ACCESS_COARSE_LOCATION});
        if (requiredPermissions == null || !requiredPermissions.isEmpty()) {
            Iterator iterator = requiredPermissions.iterator();
            while (iterator.hasNext()) {
                // Ask for both permissions as soon as one of them is missing.
                if (PermissionChecker.checkPermission(vkyc, (String) iterator.next()) != 0) {
                    vkyc.permissionLauncher.launch(new String[]{Manifest.permission.CAMERA, Manifest.permission.ACCESS_COARSE_LOCATION});
                    return;
                }
            }
        }
        if (permissionRequest != null) {
            // Grants every resource the page listed, not only camera or location.
            permissionRequest.grant(permissionRequest.getResources());
        }
    }
}
