package com.torlano.utils

import android.app.Activity
import android.content.Intent
import com.torlano.ui.WebViewActivity

object WebNavigator {
    /** Opens a loan document page in the app's web view, titled with the document's state. */
    fun navigate(activity: Activity, url: String?, state: String?, tenureMonths: Int?) {
        if (url.isNullOrEmpty()) return
        activity.startActivity(
            Intent(activity, WebViewActivity::class.java)
                .putExtra("header", state)
                .putExtra("web_url", url)
        )
    }
}
