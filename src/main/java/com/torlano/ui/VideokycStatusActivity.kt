/*
 * Shows the outcome of a video KYC step and lets the user send that status to the backend.
 * onCreate binds five views into a ConfigHolder and reads the "xcc-auth" token. It subscribes
 * three ViewModel LiveData streams and a back-press handler, each to a VideoKycStatusCallback told
 * apart by its second argument. It then fills the screen from a deep link's status query
 * parameter. onClickContinue reads binding and authToken, so it depends on that setup having
 * finished. onDestroy dismisses the loading dialog created in onCreate.
 */
package com.torlano.ui

import android.net.ConnectivityManager
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import app.aadhaar.FunctionObserver
import app.callbacks.VideoKycStatusCallback
import app.camera.ConfigHolder
import app.dispatch.ActionDispatcher
import app.prefs.PreferenceStore
import s6.FileUtils
import app.views.ViewFinder
import com.torlano.R
import com.torlano.viewmodel.VideoKYCStatusViewmodel
import dagger.hilt.android.AndroidEntryPoint
import ua.j_2
import android.net.NetworkCapabilities

@AndroidEntryPoint
class VideokycStatusActivity : Hilt_VideokycStatusActivity() {
    // UI binding for this screen
    lateinit var binding: ConfigHolder
    // ViewModel instance
    val viewModel: VideoKYCStatusViewmodel by viewModels()
    // Authorization token
    var authToken: String? = null
    var pollIntervalMs: Long = 3000
    // Loading dialog
    lateinit var loadingDialog: ActionDispatcher

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflate layout
        val layoutInflater = layoutInflater
        // Inflated detached (null parent, attachToRoot false). The root must be a ConstraintLayout
        // for the cast further down to succeed.
        val view = layoutInflater.inflate(R.layout.activity_vkyc_response_status, null, false)
        // i tracks the ID being looked up, so a null result leaves the chain with i naming the
        // missing view. For example, a layout without txtStatus produces a message that names
        // txtStatus.
        var i = R.id.btnTryAgain
        val btnTryAgain = ViewFinder.findChildViewById<Button>(view, i)
        if (btnTryAgain != null) {
            i = R.id.container
            val container = ViewFinder.findChildViewById<LinearLayout>(view, i)
            if (container != null) {
                i = R.id.imageVkyc
                val imageVkyc = ViewFinder.findChildViewById<ImageView>(view, i)
                if (imageVkyc != null) {
                    i = R.id.textTitle
                    val textTitle = ViewFinder.findChildViewById<TextView>(view, i)
                    if (textTitle != null) {
                        i = R.id.txtStatus
                        val txtStatus = ViewFinder.findChildViewById<TextView>(view, i)
                        if (txtStatus != null) {
                            val root = view as ConstraintLayout
                            // Slot mapping: primary is the root, secondary the try-again button,
                            // tertiary the title, quaternary the status text and quinary the
                            // image. container is checked but not stored. Later code casts each
                            // slot back to these exact types, so changing the mapping breaks those
                            // casts.
                            val configHolder = ConfigHolder()
                            configHolder.primary = root
                            configHolder.secondary = btnTryAgain
                            configHolder.quinary = imageVkyc
                            configHolder.tertiary = textTitle
                            configHolder.quaternary = txtStatus
                            this.binding = configHolder
                            setContentView(root)

                            val preferenceStore = PreferenceStore(this) // Initialize preference store
                            // authToken may be null and is later passed unchanged to
                            // updateVideoKYCStatus.
                            this.authToken = preferenceStore.get("xcc-auth") // Get authentication token

                            // Observe ViewModel LiveData for state and response updates
                            viewModel.getStateResponse.observe(
                                this,
                                FunctionObserver(
                                    28,
                                    VideoKycStatusCallback(this, 1)
                                )
                            )
                            // Each stream gets its own callback with second argument 1, 2 or 3,
                            // all wrapped in a FunctionObserver built with 28. The back-press
                            // callback below uses 0.
                            viewModel.updateErrorMessageResponse.observe(
                                this,
                                FunctionObserver(
                                    28,
                                    VideoKycStatusCallback(this, 2)
                                )
                            )
                            viewModel.updateVkycStatusResponse.observe(
                                this,
                                FunctionObserver(
                                    28,
                                    VideoKycStatusCallback(this, 3)
                                )
                            )

                            // Handle back press
                            FileUtils.registerBackCallback(onBackPressedDispatcher, this, VideoKycStatusCallback(this, 0))

                            // Initialize loading dialog
                            this.loadingDialog =
                                ActionDispatcher(this, 1)

                            // Retrieve deep link data and update UI accordingly
                            val data = intent?.data
                            // Without a data Uri, the layout's own image and texts stay. With one,
                            // only a status of exactly "success" (case-sensitive) takes the
                            // success branch and shows the try-again button. Any other value, or a
                            // missing parameter (where getQueryParameter returns null), shows the
                            // failure texts and hides the button with 8, which is View.GONE.
                            if (data != null) {
                                val queryParameter = data.getQueryParameter("status")
                                if (queryParameter == "success") {
                                    (binding.quinary as ImageView).setImageResource(R.drawable.tick)
                                    (binding.tertiary as TextView).text =
                                        getString(R.string.digilocker_kyc_success)
                                    (binding.quaternary as TextView).text =
                                        getString(R.string.vkyc_success_desc)
                                    (binding.secondary as Button).visibility = View.VISIBLE
                                } else {
                                    (binding.quinary as ImageView).setImageResource(R.drawable.logo_without_name)
                                    (binding.tertiary as TextView).text = getString(R.string.vkyc_fail)
                                    (binding.quaternary as TextView).text =
                                        getString(R.string.vkyc_fail_desc)
                                    (binding.secondary as Button).visibility = 8
                                }
                            }
                            return
                        }
                    }
                }
            }
        }
        val name: String = view.resources.getResourceName(i)
        throw NullPointerException("Missing required view with ID: " + name)
    }

    /**
     * Checks for internet connectivity before sending VideoKYC status to backend.
     */
    fun onClickContinue(view: View) {
        // "connectivity" is the connectivity service name. Continue proceeds only when an active
        // network reports both INTERNET and VALIDATED; a network that has internet but has not
        // passed validation falls through to the no-connection message.
        val connectivityManager = getSystemService("connectivity") as ConnectivityManager
        val activeNetwork = connectivityManager.activeNetwork
        if (activeNetwork != null) {
            val networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork)
            if (networkCapabilities != null && networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) && networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {
                (binding.secondary as Button).isEnabled = false
                // The button is disabled just before this call, so further taps do nothing; this
                // method never enables it again.
                viewModel.updateVideoKYCStatus(authToken)
                return
            }
        }
        // Every failed check ends here: the no_internet_connection text is passed to j_2.f along
        // with the root layout and -1, and g() is called on the result.
        val string = resources.getString(R.string.no_internet_connection)
        val root = binding.primary as ConstraintLayout
        j_2.f(
            root,
            string,
            -1
        ).g()
    }

    override fun onDestroy() {
        super.onDestroy()
        // loadingDialog is lateinit, so this relies on onCreate having reached its assignment.
        loadingDialog.dismissDialog()
    }
}
