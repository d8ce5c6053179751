/*
 * Hosts a web page in a WebView inside an edge-to-edge screen, using the URL and header title
 * passed in the launching intent. Web permission and geolocation requests are parked in the public
 * pending fields. One launcher's result then grants or denies them together. The WebView is
 * paused, resumed and torn down along with the activity.
 */
package com.torlano.ui

import android.annotation.SuppressLint
import android.os.Bundle
import android.webkit.GeolocationPermissions
import android.webkit.PermissionRequest
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import app.callbacks.KycWebViewClient
import app.callbacks.SecurityLevel
import app.callbacks.WebViewChromeClient
import com.torlano.R
import dagger.hilt.android.AndroidEntryPoint
import databinding.ActivityBankListBinding
import app.dispatch.ActionDispatcher

@AndroidEntryPoint
class WebViewVkyc : Hilt_WebViewVkyc() {
    lateinit var loadingDialog :  ActionDispatcher
    lateinit var binding: ActivityBankListBinding


    override fun getSecurityLevel(): SecurityLevel = SecurityLevel.STANDARD

    @JvmField
    var pendingPermissionRequest: PermissionRequest? = null
    @JvmField
    var pendingGeolocationCallback: GeolocationPermissions.Callback? = null
    @JvmField
    var geoOrigin: String? = null


    /**
     * The callback answers both parked requests with one shared verdict, so a page prompt succeeds
     * only if every requested Android permission was granted.
     */
    @JvmField
    val permissionLauncher: ActivityResultLauncher<Array<String>> = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { result ->
        val allGranted = result.all { it.value }

        if (allGranted) {
            pendingPermissionRequest?.grant(pendingPermissionRequest?.resources)
            // The last argument false means the geolocation choice is not retained, so the page is
            // asked again on its next request.
            pendingGeolocationCallback?.invoke(geoOrigin, true, false)
        } else {
            pendingPermissionRequest?.deny()
            pendingGeolocationCallback?.invoke(geoOrigin, false, false)
        }

        // Clearing the parked requests here stops a later permission result from answering the
        // same request twice.
        pendingPermissionRequest = null
        pendingGeolocationCallback = null
        geoOrigin = null
    }



    @JvmField
    val fileLauncher: ActivityResultLauncher<Array<String>> = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { refresh -> }

    fun onClickBackFromVkyc(view: android.view.View) {
        // Back steps through the page history first and leaves the screen only when no history is
        // left.
        if (binding.webViewVkyc.canGoBack()) {
            binding.webViewVkyc.goBack()
        } else {
            onBackPressedDispatcher.onBackPressed()
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()

        // False gives light status-bar icons.
        WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = false

        binding = ActivityBankListBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Edge-to-edge drawing puts content behind the system bars, so the root view is padded by
        // their insets and the insets are returned unconsumed for child views.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main)) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }

        loadingDialog =  ActionDispatcher(this, 1)
        binding.tvHeaderTitle.text = intent.getStringExtra("header") ?: "Video KYC"
        // Without a URL, onCreate returns with nothing loaded. The binding is already set at this
        // point, so onPause and onDestroy can still use it.
        val url = intent.getStringExtra("web_url") ?: return

        with(binding.webViewVkyc.settings) {
            javaScriptEnabled = true
            domStorageEnabled = true
            // Media on the page may start without a tap.
            mediaPlaybackRequiresUserGesture = false
            setGeolocationEnabled(true)
        }

        binding.webViewVkyc.setLayerType(android.view.View.LAYER_TYPE_HARDWARE, null)
        binding.webViewVkyc.webViewClient = KycWebViewClient(this, 1)
        binding.webViewVkyc.webChromeClient = WebViewChromeClient(this)


        binding.webViewVkyc.loadUrl(url)
    }


    /**
     * The WebView is cleared and destroyed before super.onDestroy, and destroy comes last because
     * the view cannot be used after it.
     */
    override fun onDestroy() {
        binding.webViewVkyc.apply {
            clearCache(true)
            clearHistory()
            stopLoading()
            destroy()
        }
        super.onDestroy()
    }

    override fun onPause() {
        // The WebView is paused before the activity and resumed only after super.onResume.
        binding.webViewVkyc.onPause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        binding.webViewVkyc.onResume()

    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
