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
import es.dmoral.toasty.Toasty
import storage.PreferenceStore

/**
 * Profile screen. It loads the customer profile once in onCreate and fills the header from it. The
 * help and about rows depend on URLs that arrive through a separate response.
 */
@AndroidEntryPoint
class ActivityProfile : Hilt_ActivityProfile() {


    lateinit var binding: ActivityProfileBinding
    private val viewModel: ProfileViewModel by viewModels()
    private var versionName: String? = null
    private lateinit var loadingDialog: ActionDispatcher
    private var authToken: String? = null
    private var customerName: String? = null
    private var customerEmail: String? = null
    private var customerPhone: String? = null
    private var customerInitials: String? = null
    private var customerAddress: String? = null
    private var inAppUrl: String? = null
    private var supportUrl: String? = null
    private var termsUrl: String? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        val windowInsetsController =
            WindowCompat.getInsetsController(window, window.decorView)
        windowInsetsController.isAppearanceLightStatusBars = false
        binding = ActivityProfileBinding.inflate(layoutInflater)
        // Read before setContentView, but only shown at the end of onCreate in appVersion.
        versionName = packageManager.getPackageInfo(packageName, 0).versionName
        setContentView(binding.root)
        // The insets are passed on unchanged, so child views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main)) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            insets
        }
        // Read once per creation. The same value, even if null, is sent with the profile request
        // at the bottom.
        authToken = PreferenceStore(this).getString("xcc-auth")
        loadingDialog = ActionDispatcher(this, 1)
        // Only a successful response with success=true sets inAppUrl and supportUrl. Until then,
        // or after a failure, the about and help rows do nothing when tapped.
        viewModel.getInAppURLsResponse.observe(this, Observer { response ->
            when (response) {
                is ResultState.Loading -> {
                }

                is ResultState.Success -> {
                    val inAppURLsModel = response.data
                    if (inAppURLsModel != null) {
                        if (inAppURLsModel.success) {
                            inAppURLsModel.data?.let {
                                inAppUrl = it.about_us
                                supportUrl = it.support
                            }
                        } else {
                            Toasty.error(
                                this,
                                inAppURLsModel.message
                            )
                                .show()
                        }
                    } else {
                        Toasty.error(
                            this,
                            ""
                        )
                            .show()
                    }
                }

                is ResultState.Error -> {
                    Log.d("TAG", "LoginError: ${response.error}")
                    // Any error on this call ends in logout, not a retry.
                    logout(response.error)
                }
            }
        })

        viewModel.getCustomerProfileResponse.observe(this, Observer { result ->
            when (result) {
                is ResultState.Loading -> {
                }

                is ResultState.Success -> {
                    // Dismissed before the body is checked, so the dialog also closes when success
                    // is false.
                    loadingDialog.dismissDialog()
                    binding.root.showSnackbar("Success")
                    val model = result.data
                    model?.let {
                        if (it.success) {
                            val customerProfileData = it.data
                            customerName = customerProfileData.customerName
                            customerEmail = customerProfileData.customerEmail
                            customerPhone = customerProfileData.customerPhone
                            // Email, phone and initials are persisted under Constants keys, so
                            // they outlive this activity. The name and address stay in memory
                            // only.
                            PreferenceStore(this).saveString(Constants.customerEmail, customerEmail)
                            PreferenceStore(this).saveString(Constants.customerPhone, customerPhone)
                            customerAddress = customerProfileData.customerAddress
                            // Derived from the name just read, so it must stay after customerName
                            // is assigned.
                            customerInitials = getInitials(customerName)
                            PreferenceStore(this).saveString(
                                Constants.customerInitials,
                                customerInitials
                            )
                            binding.userName.text = customerName
                            binding.userEmail.text = customerEmail
                            binding.userPhone.text = customerPhone
                            binding.userInitials.text = customerInitials

                        } else {
                        }
                    }
                }

                is ResultState.Error -> {
                    loadingDialog.dismissDialog()
                    logout(result.error)
                }
            }
        })
        binding.loanHistory.root.setOnClickListener()
        {
            val intent = Intent(this, ActivityLoanHistory::class.java)
            startActivity(intent)
        }
        binding.bankAccounts.root.setOnClickListener()
        {
            val intent = Intent(this, ActivityBankAccounts::class.java)
            startActivity(intent)
        }
        binding.communicationPref.root.setOnClickListener() {
            val intent = Intent(this, ActivityCommunicationPref::class.java)
            startActivity(intent)
        }
        binding.lendingPartners.root.setOnClickListener() {
            val intent = Intent(this, ActivityLendingPartners::class.java)
            startActivity(intent)
        }
        binding.help.root.setOnClickListener() {
            // Blank or null URLs are ignored. This check is what makes the !! below hold.
            if (!supportUrl.isNullOrBlank()) {
                val intent = Intent(Intent.ACTION_VIEW, supportUrl!!.toUri())
                startActivity(intent)
            }
        }
        binding.grievancePolicy.root.setOnClickListener()
        {
            val intent = Intent(this, ActivityGrievancePolicy::class.java)
            startActivity(intent)
        }
        binding.about.root.setOnClickListener() {
            if (!inAppUrl.isNullOrBlank()) {
                val intent = Intent(Intent.ACTION_VIEW, inAppUrl!!.toUri())
                startActivity(intent)
            }
        }
        binding.legal.root.setOnClickListener()
        {
            val bottomSheet = LegalBottomSheetFragment()
            bottomSheet.show(supportFragmentManager, bottomSheet.tag)
        }
        // Account deletion opens a fixed external web page rather than an in-app flow.
        binding.deleteAccount.setOnClickListener()
        {
            val intent = Intent(
                Intent.ACTION_VIEW,
                "https://links.example/delete-account".toUri()
            )
            startActivity(intent)
        }
        binding.appVersion.text = versionName
        binding.btnBack.setOnClickListener()
        {
            finish()
        }
        // Issued after every observer and listener is registered, so the first response has
        // somewhere to go.
        viewModel.getCustomerProfile(authToken)
    }
}
