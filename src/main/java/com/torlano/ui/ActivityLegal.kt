/*
 * Reads the two legal links from the launching intent into fields, then gives the privacy-policy
 * row, the terms row and the back button each a LegalClickListener that differs only by its kind
 * number (0, 1, 2). The links are stored before any listener is set, so a tap always finds them in
 * place.
 */
package com.torlano.ui

import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import app.callbacks.LegalClickListener
import com.torlano.R
import com.torlano.databinding.ActivityLegalBinding

/**
 * Legal menu of the profile: privacy policy and terms, each opened in WebViewActivity from the
 * links that ActivityProfile passes in (privacy_policy_url, tnc_url).
 */
class ActivityLegal : SecureBaseActivity() {

    companion object {
        const val classInitMarker = 0
        const val defaultValue = 0
    }

    lateinit var binding: ActivityLegalBinding

    @JvmField
    var privacyPolicyUrl: String? = null

    @JvmField
    var tncUrl: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        binding = ActivityLegalBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Edge-to-edge draws under the system bars, so the root is padded by their insets to keep
        // the rows and back button clear of them.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main)) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }

        // Either link stays null when the launching intent lacks that extra.
        privacyPolicyUrl = intent.getStringExtra("privacy_policy_url")
        tncUrl = intent.getStringExtra("tnc_url")

        binding.txtPrivacyPolicy.setOnClickListener(LegalClickListener(this, 0))
        binding.txtTnc.setOnClickListener(LegalClickListener(this, 1))
        binding.btnBack.setOnClickListener(LegalClickListener(this, 2))
    }
}
