package com.torlano.ui

import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.activity.addCallback
import androidx.activity.enableEdgeToEdge
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.torlano.R
import com.torlano.databinding.ActivityVideoKycBinding
import dagger.hilt.android.AndroidEntryPoint

/**
 * Video KYC start page (module vkyc-redirect). StateNavigator passes the provider's session link
 * as vkyc_url; Start opens it in WebViewVkyc, whose success link returns through the /vkyc deep
 * link to VideokycStatusActivity. A cancelled call comes back here to start again. Back closes
 * the task.
 */
@AndroidEntryPoint
class ActivityVideoKyc : Hilt_ActivityVideoKyc() {

    companion object {
        const val DEFAULT_INT = 0
    }

    lateinit var binding: ActivityVideoKycBinding

    var vkycUrl: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        binding = ActivityVideoKycBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main)) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }

        vkycUrl = intent.getStringExtra("vkyc_url")

        binding.btnStartVkyc.setOnClickListener {
            val url = vkycUrl
            if (url.isNullOrEmpty()) {
                Toast.makeText(this, getString(R.string.video_kyc_no_link), Toast.LENGTH_SHORT).show()
            } else {
                startActivity(
                    Intent(this, WebViewVkyc::class.java)
                        .putExtra("web_url", url)
                        .putExtra("header", getString(R.string.video_kyc_title))
                )
            }
        }

        onBackPressedDispatcher.addCallback(this) { finishAffinity() }
    }
}
