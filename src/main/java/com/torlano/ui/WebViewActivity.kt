/*
 * Shows a web page passed in by intent inside a WebView under a title bar. onCreate sets the
 * status bar styling, inflates ActivityBankListBinding, and registers a back-press action and an
 * insets handler. It then configures the WebView settings and client, loads the "web_url" extra
 * and shows the "header" extra when present. onClickBack steps back through WebView history before
 * leaving the screen.
 */
package com.torlano.ui

import android.os.Build
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import androidx.activity.enableEdgeToEdge
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.ActivityBankListBinding
import app.callbacks.DispatchingHandler
import app.callbacks.KycWebViewClient
import app.dispatch.ActionDispatcher
import app.flow.OtpRetryAction
import insets.Api30InsetsController
import insets.Api35InsetsController
import insets.ViewHandle as KeyboardController
import insets.LegacyInsetsController
import insets.ViewCompatInsets
import app.prefs.PreferenceStore
import s6.FileUtils
import com.torlano.R

class WebViewActivity : SecureBaseActivity() {
    // View binding for this screen
    lateinit var binding: ActivityBankListBinding
    // Loading dialog UI
    lateinit var loadingDialog: ActionDispatcher

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        // Light status bar appearance off, via the insets controller for this API level
        val decorView = window.decorView
        val keyboardController = KeyboardController(decorView)
        // Same API split as the statement screen: 35 and up, 30 to 34, or the legacy controller.
        val sdkInt = Build.VERSION.SDK_INT
        (if (sdkInt >= 35) Api35InsetsController(window, keyboardController)
        else if (sdkInt >= 30) Api30InsetsController(window, keyboardController)
        else LegacyInsetsController(window, keyboardController)).setAppearanceLightStatusBars(false)

        // Inflate and set content view
        binding = ActivityBankListBinding.inflate(layoutInflater)
        // binding.root must be a ConstraintLayout, or this cast throws.
        setContentView(binding.root as ConstraintLayout)

        // Handle back press
        FileUtils.registerBackCallback(onBackPressedDispatcher, this, OtpRetryAction(15, this))

        // Set window insets listener
        ViewCompatInsets.setOnApplyWindowInsetsListener(findViewById<View>(R.id.main), DispatchingHandler(18))
        val preferenceStore = PreferenceStore(this)
        preferenceStore.get("google_advertising_id")

        loadingDialog = ActionDispatcher(this, 1)

        // Setup WebView and load URL
        (binding.webView as WebView).setWebViewClient(WebViewClient())
        (binding.webView as WebView).settings.setJavaScriptEnabled(false)
        (binding.webView as WebView).settings.setAllowFileAccess(false)
        (binding.webView as WebView).settings.setAllowContentAccess(false)
        (binding.webView as WebView).settings.setDomStorageEnabled(true)
        (binding.webView as WebView).settings.setUseWideViewPort(true)
        (binding.webView as WebView).setWebViewClient(KycWebViewClient(this, 0))
        // A missing web_url leaves the WebView blank; a missing header keeps the layout's default
        // title text.
        val url = intent.getStringExtra("web_url")
        (binding.webView as WebView).settings.setJavaScriptEnabled(true)
        if (url != null) {
            (binding.webView as WebView).loadUrl(url)
        }
        val header = intent.getStringExtra("header")
        if (header != null) {
            (binding.header as TextView).text = header
        }
    }

    /**
     * Handles back button click to navigate WebView history or finish activity.
     */
    fun onClickBack(view: View) {
        // canGoBack checks the WebView's own history, so Back first retraces pages visited inside
        // it and finishes the activity only when none are left.
        if ((binding.webView as WebView).canGoBack()) {
            (binding.webView as WebView).goBack()
        } else {
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Relies on loadingDialog having been set in onCreate, since it is lateinit.
        loadingDialog.dismissDialog()
    }

    companion object {
        const val DEFAULT_ZERO = 0
    }
}
