/*
 * Shows a welcome screen with a saved loan amount and lender name, then runs a location permission
 * and fetch flow before coordinates are sent to the view model. onCreate binds views by hand,
 * reads saved preferences and an intent extra, and registers four view-model observers plus a
 * back-press callback. Permissions are requested one at a time by requestNextPermission, and
 * onRequestPermissionsResult advances permissionIndex on each grant until the list is exhausted
 * and startLocationRequest runs. The locationRequested flag pairs startLocationRequest with
 * stopLocationRequest, so the loader, the disabled apply button and the 30-second timeout are set
 * and cleared together.
 */
package com.torlano.ui

import a4.TimeoutRunnable
import app.util.AlertBuilder
import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.PowerManager
import android.provider.Settings
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import app.camera2.CaptureSessionList
import app.aadhaar.ActionClickListener2
import app.aadhaar.FunctionObserver
import app.aadhaar.RejectedCustomerDialog
import app.network.ApiResult
import com.google.crypto.tink.internal.t_2
import com.torlano.R
import com.torlano.models.UpdateLocationUpdateRequest
import com.torlano.utils.DialogClickListener
import com.torlano.utils.PermissionDialogListener
import com.torlano.utils.StateNavigator
import com.torlano.viewmodel.WelcomeViewModel
import app.dispatch.ActionDispatcher
import app.callbacks.DispatchingHandler
import app.callbacks.WelcomeAction
import app.callbacks.WelcomeStateHandler
import io.sentry.internal.debugmeta.RoleDispatcher
import m.f_2 as AlertParams
import insets.Api30InsetsController
import insets.Api35InsetsController
import insets.ViewHandle as FunctionAdapter2
import insets.LegacyInsetsController
import insets.ViewCompatInsets
import s6.FileUtils
import androidx.viewbinding.ViewBindings as ViewFinder
import z2.PermissionChecker
import z2.PreferenceStore
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ActivityWelcome : Hilt_ActivityWelcome() {
    companion object {
        const val DEFAULT_INT = 0
    }

    val viewModel: WelcomeViewModel by viewModels()

    /**
     * Assigned only in onCreate after every required view is found, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: CaptureSessionList
    @JvmField var authToken: String? = null
    /**
     * Compared with "REPEAT_CUSTOMER_JOURNEY" in onCreate to decide whether the profile icon is
     * shown.
     */
    var customerJourneyType: String? = null
    /**
     * submitLocation sends a request only when both latitude and longitude are non-null. Otherwise
     * it restarts the location request.
     */
    var latitude: Double? = null
    var longitude: Double? = null
    var isEligibleToReapply: Boolean? = null
    lateinit var loadingDialog: ActionDispatcher
    var locationPending = false
    lateinit var locationHelper: t_2
    /**
     * Position in requiredPermissions of the next permission to check. It is advanced both on a
     * grant and when the permission is already held.
     */
    var permissionIndex = 0
    /**
     * Guards startLocationRequest against starting twice, and tells onResume whether a request is
     * in flight.
     */
    var locationRequested = false
    /**
     * Passed to StateNavigator.handleActivityResource by startLocationFetch. It is separate from
     * the fixed 30000 ms timeout posted in startLocationRequest.
     */
    var locationTimeoutMillis = 3000L
    /**
     * onRequestPermissionsResult ignores results whose request code differs from this one.
     */
    val permissionRequestCode = 101
    /**
     * With one entry, the flow asks once. Index 0 checks coarse location, and index 1 equals the
     * size of 1, so the next call moves on to starting the location request.
     */
    val requiredPermissions = arrayListOf(
        Manifest.permission.ACCESS_COARSE_LOCATION,
    )
    /**
     * Bound to the main looper, so the posted timeout runs on the UI thread alongside the view
     * changes it may make.
     */
    val handler = Handler(Looper.getMainLooper())
    /**
     * Posted in startLocationRequest and removed in stopLocationRequest. The same instance must be
     * used for both so that removeCallbacks finds it.
     */
    val locationTimeoutRunnable = TimeoutRunnable(17, this)

    /**
     * Hands the result, token and loader to StateNavigator.handleActivityResource together with
     * this activity and locationTimeoutMillis. The viewModel argument reaches it only inside the
     * RoleDispatcher built here.
     */
    fun startLocationFetch(result: ApiResult<*>, token: String?, loader: ActionDispatcher?, viewModel: WelcomeViewModel?) {
        StateNavigator.handleActivityResource(
            result, token, loader, this, RoleDispatcher(26, viewModel, this), locationTimeoutMillis
        )
    }

    fun onClickBack(view: View) {
        // finishAffinity closes this activity and the activities below it in the task that share
        // its affinity, so back leaves the whole flow rather than returning to a previous screen.
        finishAffinity()
    }

    fun onClickProfileIcon(view: View) {
        startActivity(Intent(this@ActivityWelcome, ActivityProfile::class.java))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        val currentWindow = window
        val keyboardController = FunctionAdapter2(window.decorView)
        val sdkInt = Build.VERSION.SDK_INT
        // Chooses a controller by API level: 35 and up, 30 to 34, or anything lower. For example,
        // API 33 gets Api30InsetsController.
        val windowInsetsController = if (sdkInt >= 35) {
            Api35InsetsController(currentWindow, keyboardController)
        } else if (sdkInt >= 30) {
            Api30InsetsController(currentWindow, keyboardController)
        } else {
            LegacyInsetsController(currentWindow, keyboardController)
        }
        windowInsetsController.setAppearanceLightStatusBars(false)
        // Bind the layout's views by hand; a missing view is reported by its resource name.
        val view = layoutInflater.inflate(R.layout.activity_welcome, null, false)
        // missingId always holds the id of the lookup about to run. If any lookup returns null,
        // the nested ifs fall through to the throw at the end, which names that id. For example, a
        // missing ivCard leaves missingId at R.id.ivCard.
        var missingId = R.id.amountText
        val amountText = ViewFinder.findChildViewById(view, R.id.amountText) as TextView?
        if (amountText != null) {
            missingId = R.id.applyButton
            val applyButton = ViewFinder.findChildViewById(view, R.id.applyButton) as TextView?
            if (applyButton != null) {
                missingId = R.id.bottomLayout
                val bottomLayout = ViewFinder.findChildViewById(view, R.id.bottomLayout) as LinearLayout?
                if (bottomLayout != null) {
                    missingId = R.id.ctaLayout
                    if ((ViewFinder.findChildViewById(view, R.id.ctaLayout) as CardView?) != null) {
                        missingId = R.id.howItWorks
                        if ((ViewFinder.findChildViewById(view, R.id.howItWorks) as ImageView?) != null) {
                            missingId = R.id.howItWorkstxt
                            if ((ViewFinder.findChildViewById(view, R.id.howItWorkstxt) as TextView?) != null) {
                                missingId = R.id.ivCard
                                if ((ViewFinder.findChildViewById(view, R.id.ivCard) as ImageView?) != null) {
                                    missingId = R.id.ivProfile
                                    val ivProfile = ViewFinder.findChildViewById(view, R.id.ivProfile) as ImageView?
                                    if (ivProfile != null) {
                                        // The inflated root must be a ConstraintLayout, or this
                                        // cast throws ClassCastException.
                                        val rootLayout = view as ConstraintLayout
                                        missingId = R.id.nbfcWelcome
                                        val nbfcWelcome = ViewFinder.findChildViewById(view, R.id.nbfcWelcome) as TextView?
                                        if (nbfcWelcome != null) {
                                            missingId = R.id.topBackground
                                            if (ViewFinder.findChildViewById<View>(view, R.id.topBackground) != null) {
                                                // Only six of the checked views are kept in the
                                                // binding. ctaLayout, howItWorks, howItWorkstxt,
                                                // ivCard and topBackground are checked for presence
                                                // only.
                                                val welcomeBinding = CaptureSessionList()
                                                welcomeBinding.root = rootLayout
                                                welcomeBinding.primary = amountText
                                                welcomeBinding.secondary = applyButton
                                                welcomeBinding.tertiary = bottomLayout
                                                welcomeBinding.quaternary = ivProfile
                                                welcomeBinding.quinary = nbfcWelcome
                                                binding = welcomeBinding
                                                setContentView(rootLayout)
                                                // The listener is found by R.id.main after
                                                // setContentView, so that id must exist in the
                                                // content view.
                                                ViewCompatInsets.setOnApplyWindowInsetsListener(
                                                    findViewById<View>(R.id.main),
                                                    DispatchingHandler(8)
                                                )
                                                val preferenceStore = PreferenceStore(this@ActivityWelcome)
                                                // Both values come from the "APPLY_NOW" section. A
                                                // null value leaves the layout's own text in place.
                                                // For example, loanAmount "50000" is shown as "₹
                                                // 50000".
                                                val loanAmount =
                                                    preferenceStore.getSectionValue("APPLY_NOW", "LOAN_AMOUNT")
                                                val nbfcName =
                                                    preferenceStore.getSectionValue("APPLY_NOW", "NBFC_NAME")
                                                if (nbfcName != null) {
                                                    (binding.quinary as TextView).text = nbfcName
                                                }
                                                if (loanAmount != null) {
                                                    (binding.primary as TextView).text = "₹ $loanAmount"
                                                }
                                                // Kept for submitLocation, which passes it to
                                                // createCustomerState.
                                                authToken = PreferenceStore(this@ActivityWelcome).getValue("xcc-auth")
                                                PreferenceStore(this@ActivityWelcome).getValue("google_advertising_id")
                                                try{
                                                    // If reading the preference throws, the empty string
                                                    // used as a fallback does not match the
                                                    // repeat-journey value, so the profile icon is
                                                    // hidden.
                                                    customerJourneyType = PreferenceStore(this@ActivityWelcome).getValue("customerJourneyType")
                                                }catch(e: Exception){
                                                    customerJourneyType = ""
                                                }

                                                try{
                                                    // getBooleanExtra returns false when the extra is
                                                    // absent, so the rejected-customer dialog appears
                                                    // only when the extra is explicitly true.
                                                    isEligibleToReapply = intent.getBooleanExtra("isEligibleToReapply", false)
                                                }catch(e: Exception){
                                                    isEligibleToReapply = false
                                                }
                                                // The dialog's continue action is
                                                // WelcomeAction(this, 1). It is shown through
                                                // supportFragmentManager with the tag
                                                // "UpdateAppFragment".
                                                if(isEligibleToReapply == true){
                                                    val onContinueClick = WelcomeAction(this, 1)
                                                    val rejectedCustomerDialog = RejectedCustomerDialog()
                                                    rejectedCustomerDialog.callback = onContinueClick
                                                    rejectedCustomerDialog.show(supportFragmentManager, "UpdateAppFragment")
                                                }
                                                if (customerJourneyType == "REPEAT_CUSTOMER_JOURNEY") {
                                                    (binding.quaternary as ImageView).visibility = View.VISIBLE
                                                } else {
                                                    (binding.quaternary as ImageView).visibility = View.GONE
                                                }

                                                // Must be created here, because
                                                // startLocationRequest, stopLocationRequest and
                                                // onResume all call into locationHelper.
                                                locationHelper = t_2(this, this, WelcomeStateHandler(this, 1))

                                                // Created before any start or stop call, since both
                                                // of those show or dismiss it, and onDestroy
                                                // dismisses it as well.
                                                loadingDialog = ActionDispatcher(this, 1)

                                                // Each response is observed with this activity as
                                                // the lifecycle owner, so updates arrive only while
                                                // it is started and stop at destroy. Each observer
                                                // wraps a WelcomeStateHandler chosen by its second
                                                // argument.
                                                viewModel.getGetStateResponse().observe(
                                                    this, FunctionObserver(20, WelcomeStateHandler(this, 3))
                                                )
                                                viewModel.getUpdateCustomerWorkFlowResponse().observe(
                                                    this, FunctionObserver(20, WelcomeStateHandler(this, 4))
                                                )
                                                viewModel.getCreateCustomerStateResponse().observe(
                                                    this, FunctionObserver(20, WelcomeStateHandler(this, 5))
                                                )
                                                viewModel.getUpdateErrorMessageResponse().observe(
                                                    this, FunctionObserver(20, WelcomeStateHandler(this, 0))
                                                )
                                                // Back presses go through the dispatcher callback
                                                // registered against this activity's lifecycle
                                                // rather than through onClickBack.
                                                FileUtils.registerBackCallback(
                                                    onBackPressedDispatcher, this, WelcomeStateHandler(this, 2)
                                                )
                                                (binding.secondary as TextView).setOnClickListener(ActionClickListener2(9, this))
                                                val rippleAnimation = AnimationUtils.loadAnimation(this, R.anim.pulse)
                                                (binding.tertiary as LinearLayout).startAnimation(rippleAnimation)
                                                // Returning here skips the throw, which is reached
                                                // only when a lookup failed.
                                                return
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the pending timeout and re-enables the button, so the runnable cannot fire after
        // the activity is gone.
        stopLocationRequest()
        loadingDialog.dismissDialog()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == permissionRequestCode) {
            // An interrupted request delivers empty arrays. That case returns without advancing or
            // showing a dialog.
            if (permissions.isNullOrEmpty() || grantResults.isEmpty()) return
            // Only index 0 is read, because requestNextPermission asks for exactly one permission
            // per request.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                permissionIndex++
                requestNextPermission()
            } else if (!PermissionChecker.shouldShowRationale(this, permissions[0])) {
                val builder = AlertBuilder(this, 6, 0.toByte())
                val params = builder.params as AlertParams
                params.title = "Permissions Required"
                params.message = "You have denied a permission permanently. Please allow it from settings."
                builder.setPositiveButton("Go to Settings", PermissionDialogListener(this, 0))
                builder.setNegativeButton("Cancel", null)
                builder.disableCancel()
                builder.show()
            } else {
                // The user can still be asked, so this dialog offers Retry through
                // WelcomeAction(this, 0).
                val onRetryPressed = WelcomeAction(this, 0)
                val builder = AlertBuilder(this, 6, 0.toByte())
                val params = builder.params as AlertParams
                params.title = getString(R.string.permission_required)
                params.message = getString(R.string.permission_is_required)
                builder.setPositiveButton("Retry", DialogClickListener(0, onRetryPressed))
                builder.setNegativeButton("Cancel", PermissionDialogListener(this, 1))
                builder.disableCancel()
                builder.show()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // stopLocationRequest must come first, because startLocationRequest returns early while
        // locationRequested is still true.
        if (locationRequested && locationHelper.g()) {
            stopLocationRequest()
            startLocationRequest()
        }
    }

    fun requestNextPermission() {
        // Recurses through the list, skipping permissions that are already held, and stops at the
        // first one that needs a system prompt. Its result resumes the walk in
        // onRequestPermissionsResult.
        if (permissionIndex < requiredPermissions.size) {
            val permission = requiredPermissions[permissionIndex]
            if (PermissionChecker.checkPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                PermissionChecker.requestPermissions(this, arrayOf(permission), permissionRequestCode)
            } else {
                permissionIndex++
                requestNextPermission()
            }
        } else {
            // Reached once every listed permission is held.
            val powerManager = getSystemService(Context.POWER_SERVICE) as PowerManager
            if(!powerManager.isIgnoringBatteryOptimizations(packageName)) {
                val intent = Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS).apply {
                    data = Uri.parse("package:$packageName")
                }
                // startActivity does not wait for the user's choice, so the location request below
                // starts immediately either way.
                startActivity(intent)
            }
            startLocationRequest()
        }
    }

    fun startLocationRequest() {
        // A second call while a request is active does nothing, which avoids a second timeout post
        // and a second loader.
        if (locationRequested) return
        locationRequested = true
        loadingDialog.showDialog()
        (binding.secondary as TextView).isEnabled = false
        locationHelper.f()
        // If nothing stops the request within 30000 ms, locationTimeoutRunnable runs.
        handler.postDelayed(locationTimeoutRunnable, 30000L)
    }

    fun stopLocationRequest() {
        // This clears the state even when no request is active, so calling it twice is harmless.
        locationRequested = false
        loadingDialog.dismissDialog()
        (binding.secondary as TextView).isEnabled = true
        handler.removeCallbacks(locationTimeoutRunnable)
        locationHelper.j()
    }

    fun submitLocation() {
        // Copying to locals lets Kotlin smart-cast the mutable fields to non-null Double for the
        // request.
        val currentLatitude = latitude
        val currentLongitude = longitude
        if (currentLatitude != null && currentLongitude != null) {
            val request = UpdateLocationUpdateRequest(currentLatitude, currentLongitude)
            viewModel.createCustomerState(authToken, request)
        } else {
            Toast.makeText(this, resources.getString(R.string.findind_location), Toast.LENGTH_SHORT).show()
            // Shows a toast and starts a new request. Because of the locationRequested guard, this
            // does nothing extra if a request is already running.
            startLocationRequest()
        }
    }
}
