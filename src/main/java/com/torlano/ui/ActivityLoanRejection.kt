package com.torlano.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import app.flow.OtpRetryAction
import app.network.ApiSuccess
import com.torlano.R
import com.torlano.databinding.ActivityLoanRejectionBinding
import com.torlano.models.InAppURLResponse
import com.torlano.viewmodel.LoanRejectionViewModel
import dagger.hilt.android.AndroidEntryPoint
import prefs.PreferenceStore

/**
 * Rejection page (workflow TERMINATED, not eligible to reapply). It loads the in-app web links
 * and, when the server gives one, offers its contact-us page. Close and back end the task.
 */
@AndroidEntryPoint
class ActivityLoanRejection : Hilt_ActivityLoanRejection() {

    companion object {
        const val defaultValue = 0
    }

    lateinit var binding: ActivityLoanRejectionBinding

    private val viewModel: LoanRejectionViewModel by viewModels()

    private var contactUsUrl: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        binding = ActivityLoanRejectionBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main)) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }

        // Only a reply with responseCode 0 and a contact-us link shows the link; anything else,
        // loading and errors included, leaves the page as it is.
        viewModel.alternateAppsResponse.observe(this) { result ->
            if (result is ApiSuccess<*>) {
                val urls = result.data as InAppURLResponse
                val url = urls.data?.contactUsUrl
                if (urls.responseCode == 0 && !url.isNullOrEmpty()) {
                    contactUsUrl = url
                    binding.txtContactUs.visibility = View.VISIBLE
                }
            }
        }
        viewModel.loadApps(PreferenceStore(this).getString("xcc-auth"))

        binding.txtContactUs.setOnClickListener {
            startActivity(
                Intent(this, WebViewActivity::class.java)
                    .putExtra("header", getString(R.string.contact_us_header))
                    .putExtra("web_url", contactUsUrl)
            )
        }

        val close = OtpRetryAction(12, this)
        binding.btnClose.setOnClickListener { close(null) }
        onBackPressedDispatcher.addCallback(this) { close(null) }
    }
}
