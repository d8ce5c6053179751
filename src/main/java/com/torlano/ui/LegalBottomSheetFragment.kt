/*
 * Builds the sheet's view in code: a vertical list with one tappable row per legal link, whose
 * address is read from PreferenceStore config at creation time. A tap hands the row's title and
 * address to WebViewActivity and then closes the sheet.
 */
package com.torlano.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import prefs.PreferenceStore

/**
 * The legal documents of the profile screen: the privacy policy and the terms, each opened in the
 * app's web view at the address the server's screen texts give (section LEGAL).
 */
class LegalBottomSheetFragment : BottomSheetDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val prefs = PreferenceStore(context)
        // 16 dp in pixels, for example 32 px at density 2.0; each row uses half of it (16 px
        // there) above and below.
        val padding = (16 * resources.displayMetrics.density).toInt()
        val list = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
        }
        listOf(
            "Privacy Policy" to prefs.getConfig("LEGAL", "PRIVACY_POLICY_URL"),
            "Terms & Conditions" to prefs.getConfig("LEGAL", "TERMS_CONDITIONS_URL"),
        ).forEach { (title, url) ->
            list.addView(TextView(context).apply {
                text = title
                setPadding(0, padding / 2, 0, padding / 2)
                setOnClickListener {
                    // A null or empty address opens nothing, but the sheet still dismisses below.
                    if (!url.isNullOrEmpty()) {
                        startActivity(
                            Intent(context, WebViewActivity::class.java)
                                .putExtra("header", title)
                                .putExtra("web_url", url)
                        )
                    }
                    dismiss()
                }
            })
        }
        // The built list is the whole content view, so no layout file is inflated.
        return list
    }
}
