/*
 * Watches navigation in one of two KYC web pages and ends the hosting activity once the page
 * reaches its completion path, reading the outcome from the status query parameter. The index
 * chosen at construction fixes which activity type the host is cast to in every callback, so a
 * host of the other type throws ClassCastException on the first page event. Page start and page
 * finish show and dismiss the host's loading dialog. Both are skipped while the activity is
 * finishing or destroyed.
 */
package app.callbacks

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import com.torlano.ui.SecureBaseActivity
import com.torlano.ui.WebViewActivity
import com.torlano.ui.WebViewVkyc

/**
 * DigiLocker WebView と Video KYC WebView の `WebViewClient` 共用クラス。
 *
 * 違いは文字列 (`/successfull_digilocker_kyc` vs `/vkyc`) と対象 activity
 * の型のみのため caseIndex で分岐する。
 *
 * status が "success" なら URL を ACTION_VIEW で開いて finish()、それ以外は
 * キャンセルを Toast 表示して finish() する。
 */
class KycWebViewClient(
    private val host: SecureBaseActivity,
    private val caseIndex: Int,
) : WebViewClient() {

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        return when (caseIndex) {
            0 -> {
                val activity = host as WebViewActivity
                // For a null request, request?.url.toString() gives the string "null". That string
                // contains neither path, so the method returns false.
                val url = request?.url.toString()
                var handled = false
                // Matching is a substring test over the whole URL, so the path may appear
                // anywhere, including inside the query.
                if (url.contains("/successfull_digilocker_kyc")) {
                    val status = Uri.parse(url).getQueryParameter("status")
                    when {
                        // Only "success" returns true, which takes the navigation away from the
                        // WebView and hands the same URL to an ACTION_VIEW intent. "cancel", a
                        // missing status and any other value all show a toast, finish the activity
                        // and return false, which lets the WebView go on loading the URL.
                        status == "success" -> {
                            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                            activity.finish()
                            handled = true
                        }

                        status == "cancel" -> {
                            Toast.makeText(activity, "KYC Cancelled", Toast.LENGTH_SHORT).show()
                            activity.finish()
                        }

                        else -> {
                            Toast.makeText(activity, "KYC Cancelled", Toast.LENGTH_SHORT).show()
                            activity.finish()
                        }
                    }
                }
                handled
            }

            else -> {
                val activity = host as WebViewVkyc
                val url = request?.url.toString()
                var handled = false
                // Same flow as the index-0 branch, with the video path and toast text; "/vkyc" is
                // also a substring test, so any longer path containing it matches.
                if (url.contains("/vkyc")) {
                    val status = Uri.parse(url).getQueryParameter("status")
                    when {
                        status == "success" -> {
                            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                            activity.finish()
                            handled = true
                        }

                        status == "cancel" -> {
                            Toast.makeText(activity, "Video KYC Cancelled", Toast.LENGTH_SHORT)
                                .show()
                            activity.finish()
                        }

                        else -> {
                            Toast.makeText(activity, "Video KYC Cancelled", Toast.LENGTH_SHORT)
                                .show()
                            activity.finish()
                        }
                    }
                }
                handled
            }
        }
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        when (caseIndex) {
            0 -> {
                val activity = host as WebViewActivity
                // Checking isFinishing and isDestroyed keeps the dialog off an activity that
                // shouldOverrideUrlLoading may already have finished.
                if (!activity.isFinishing && !activity.isDestroyed) {
                    activity.loadingDialog.showDialog()
                }
            }

            else -> {
                val activity = host as WebViewVkyc
                if (!activity.isFinishing && !activity.isDestroyed) {
                    activity.loadingDialog.showDialog()
                }
            }
        }
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        when (caseIndex) {
            0 -> {
                val activity = host as WebViewActivity
                if (!activity.isFinishing && !activity.isDestroyed) {
                    activity.loadingDialog.dismissDialog()
                }
            }

            else -> {
                val activity = host as WebViewVkyc
                if (!activity.isFinishing && !activity.isDestroyed) {
                    activity.loadingDialog.dismissDialog()
                }
            }
        }
    }
}
