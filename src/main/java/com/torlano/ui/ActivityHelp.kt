/*
 * Reads the two help links from the launching intent into fields, then gives the FAQ row, the
 * contact-us row and the back button each a HelpClickListener that differs only by its kind number
 * (0, 1, 2). The links are stored before any listener is set, so a tap always finds them in place.
 */
package com.torlano.ui

import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import app.callbacks.HelpClickListener
import com.torlano.R
import com.torlano.databinding.ActivityHelpBinding

/**
 * Help menu of the profile: FAQs and contact us, each opened in WebViewActivity from the links
 * that ActivityProfile passes in (faq_url, contact_us_url).
 */
class ActivityHelp : SecureBaseActivity() {

    companion object {
        const val classInitMarker = 0
        const val defaultValue = 0
    }

    lateinit var binding: ActivityHelpBinding

    @JvmField
    var faqUrl: String? = null

    @JvmField
    var contactUsUrl: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        binding = ActivityHelpBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Edge-to-edge draws under the system bars, so the root is padded by their insets to keep
        // rows and the back button clear of them.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main)) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }

        // getStringExtra gives null when the extra is absent, so either field may stay null.
        faqUrl = intent.getStringExtra("faq_url")
        contactUsUrl = intent.getStringExtra("contact_us_url")

        binding.txtFaq.setOnClickListener(HelpClickListener(this, 0))
        binding.txtContactUs.setOnClickListener(HelpClickListener(this, 1))
        binding.btnBack.setOnClickListener(HelpClickListener(this, 2))
    }
}
