/*
 * Builds the profile screen: it reads the auth token from PreferenceStore, hands both view-model
 * replies to ProfileResponseHandler, and gives each row a ProfileClickListener. The handlers and
 * listeners receive the activity itself and work through its public fields, such as the @JvmField
 * URLs, binding and loadingDialog. The integer passed to each handler or listener is what tells
 * its instances apart. The profile request is sent last, after the screen is wired.
 */
package com.torlano.ui

import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.core.net.toUri
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.Observer
import com.torlano.R
import com.torlano.viewmodel.ProfileViewModel
import dagger.hilt.android.AndroidEntryPoint
import app.camera.ActivityProfileBinding
import app.dispatch.ActionDispatcher
import app.callbacks.ProfileClickListener
import app.callbacks.ProfileResponseHandler
import storage.PreferenceStore

/**
 * Profile screen. It loads the customer profile once in onCreate and fills the header from it. The
 * rows that open web pages depend on URLs that arrive through a separate response.
 */
@AndroidEntryPoint
class ActivityProfile : Hilt_ActivityProfile() {

    companion object {
        const val DEFAULT_INT = 0
    }

    lateinit var binding: ActivityProfileBinding
    val viewModel: ProfileViewModel by viewModels()
    private var versionName: String? = null
    /**
     * Created in onCreate with code 1. It is lateinit, so any handler that reads it before
     * onCreate runs throws UninitializedPropertyAccessException.
     */
    lateinit var loadingDialog: ActionDispatcher
    /**
     * Read from the "xcc-auth" preference and passed unchanged to getCustomerProfile, so a missing
     * token reaches the view model as null.
     */
    var authToken: String? = null
    private var customerName: String? = null
    private var customerEmail: String? = null
    private var customerPhone: String? = null
    private var customerInitials: String? = null
    private var customerAddress: String? = null

    // The in-app web pages, filled by ProfileResponseHandler and opened by ProfileClickListener.
    @JvmField var privacyPolicyUrl: String? = null
    @JvmField var termsAndConditionsUrl: String? = null
    @JvmField var aboutUsUrl: String? = null
    @JvmField var grievanceRedressalPolicyUrl: String? = null
    @JvmField var contactUsUrl: String? = null
    @JvmField var faqUrl: String? = null
    @JvmField var lendingPartnerUrl: String? = null
    @JvmField var deleteAccountUrl: String? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        val windowInsetsController =
            WindowCompat.getInsetsController(window, window.decorView)
        windowInsetsController.isAppearanceLightStatusBars = false
        binding = ActivityProfileBinding.inflate(layoutInflater)
        // Flags 0 request only the basic package info. versionName can be null, and then
        // appVersion shows no text.
        versionName = packageManager.getPackageInfo(packageName, 0).versionName
        setContentView(binding.root)
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main)) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            insets
        }
        authToken = PreferenceStore(this).getString("xcc-auth")
        loadingDialog = ActionDispatcher(this, 1)
        // The profile fills the header and then asks for the in-app web pages (1); those fill
        // the URLs the rows open (0).
        viewModel.getInAppURLsResponse.observe(this, Observer { ProfileResponseHandler(this, 0).invoke(it) })
        viewModel.getCustomerProfileResponse.observe(this, Observer { ProfileResponseHandler(this, 1).invoke(it) })
        // Each row gets its own listener instance, and the instances differ only by the code. The
        // rows use codes 1 to 9, and the back button uses 0.
        binding.loanHistory.root.setOnClickListener(ProfileClickListener(this, 1))
        binding.bankAccounts.root.setOnClickListener(ProfileClickListener(this, 2))
        binding.communicationPref.root.setOnClickListener(ProfileClickListener(this, 3))
        binding.lendingPartners.root.setOnClickListener(ProfileClickListener(this, 4))
        binding.help.root.setOnClickListener(ProfileClickListener(this, 5))
        binding.grievancePolicy.root.setOnClickListener(ProfileClickListener(this, 6))
        binding.about.root.setOnClickListener(ProfileClickListener(this, 7))
        binding.legal.root.setOnClickListener(ProfileClickListener(this, 8))
        // Unlike the other rows, deleteAccount takes the listener on the view itself rather than
        // on an included layout's root.
        binding.deleteAccount.setOnClickListener(ProfileClickListener(this, 9))
        binding.appVersion.text = versionName
        binding.btnBack.setOnClickListener(ProfileClickListener(this, 0))
        // The request is called only after the observers are attached, so its replies reach
        // ProfileResponseHandler.
        viewModel.getCustomerProfile(authToken)
    }
}
