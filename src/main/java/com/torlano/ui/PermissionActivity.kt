/*
 * Walks the user through a fixed list of runtime permissions one at a time, then asks for
 * exemption from battery optimization and starts waiting for a location fix, which is sent to the
 * server through the view model. onCreate builds the disclosure rows and consent text from remote
 * config and wires observers: a saved location leads to a state fetch, and an error ends the wait.
 * The pending flag, handler timeout, loading dialog and button state are switched on together in
 * startLocationUpdates and off together in stopLocationUpdates. latitude and longitude are never
 * assigned by this class's methods, and submitLocation only reads them.
 */
package com.torlano.ui

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.PowerManager
import android.provider.Settings
import android.widget.CheckBox
import android.widget.Toast
import androidx.activity.addCallback
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.crypto.tink.internal.t_2
import com.torlano.R
import com.torlano.databinding.ActivityPermissionsBinding
import com.torlano.models.PermissionItem
import com.torlano.models.UpdateLocationUpdateRequest
import com.torlano.utils.ClickableItem
import com.torlano.utils.StateNavigator
import com.torlano.viewmodel.PermissionViewModel
import app.dispatch.ActionDispatcher
import app.callbacks.NetworkCheckClickListener
import app.callbacks.PermissionActivityCallback
import app.callbacks.PermissionWebLinkAction
import app.ui.adapter.CompositeListAdapter
import z2.PreferenceStore
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class PermissionActivity : Hilt_PermissionActivity() {

    /**
     * Both stay null until a fix arrives, and submitLocation treats either being null as having no
     * fix.
     */
    var latitude: Double? = null
    var longitude: Double? = null
    var hasPendingRequest = false
    /**
     * Shown while a location wait runs and dismissed whenever it ends, including in onDestroy.
     */
    lateinit var loadingDialog: ActionDispatcher
    private lateinit var sharedPrefHelper: PreferenceStore
    /**
     * Read once in onCreate from the stored xcc-auth value and sent with both the location update
     * and the state request; it is null if nothing is stored.
     */
    var authToken: String? = null

    val viewModel: PermissionViewModel by viewModels()
    lateinit var binding: ActivityPermissionsBinding
    private lateinit var adapter: CompositeListAdapter
    private lateinit var locationHelper: t_2
    private lateinit var recyclerView: RecyclerView
    /**
     * Position in requiredPermissions of the next permission to check. It only moves forward on a
     * grant or an already held permission, so a denied one is asked for again on retry.
     */
    private var permissionIndex = 0
    /**
     * True from startLocationUpdates until stopLocationUpdates; it blocks a second wait from
     * starting and tells onResume whether to restart one.
     */
    var isLocationPending = false
    var retryDelayMillis: Long = 3000L

    companion object {
        const val DEFAULT_FLAG = 0
    }

    private val PERMISSION_REQUEST_CODE = 101

    private val mainHandler = Handler(Looper.getMainLooper())

    // Gives up waiting for a location fix once the timeout has passed
    private val timeoutRunnable = Runnable {
        // Going through stopLocationUpdates clears the flag and re-enables the button, so a new
        // wait can be started.
        stopLocationUpdates()
        Toast.makeText(this, "Finding location failed. Please try again.", Toast.LENGTH_SHORT).show()
    }

    /**
     * Asked for in this order, one system dialog each. Battery optimization is not in this list
     * and is handled after the last entry.
     */
    private val requiredPermissions = arrayListOf(
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_WIFI_STATE,
        Manifest.permission.CAMERA,
        Manifest.permission.READ_PHONE_STATE
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        WindowCompat.getInsetsController(window, window.decorView)
            .apply {
                // false draws the status bar icons in a light colour.
                isAppearanceLightStatusBars = false
            }
        binding = ActivityPermissionsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The listener returns the insets unchanged and applies no padding, so content can draw
        // under the system bars.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main)) { _, insets ->
            insets
        }
        loadingDialog = ActionDispatcher(this, 1)

        sharedPrefHelper = PreferenceStore(this)
        authToken = sharedPrefHelper.getString("xcc-auth")

        PreferenceStore(this).getString("google_advertising_id")
        // Each fix overwrites the stored coordinates; the first one also submits them.
        locationHelper = t_2(this, this, PermissionActivityCallback(this, 4))

        binding.btnBack.setOnClickListener {
            finish()
        }

        // Missing config values fall back to an empty string, so the URLs and texts are never
        // null.
        val termsAndConditions = sharedPrefHelper.getConfig("ENABLE_PERMISSIONS",
            "TERMS_CONDITIONS_URL")?:""

        val privacyPolicy = sharedPrefHelper.getConfig("ENABLE_PERMISSIONS",
            "PRIVACY_POLICY_URL")?:""
        val text1 = getString(R.string.terms_of_service)

        val text3 = getString(R.string.privacy_policy)

        recyclerView = findViewById(R.id.rvPermissions)

        val check = findViewById<CheckBox>(R.id.checkboxConfirm)
        var initialText = sharedPrefHelper.getConfigText("ENABLE_PERMISSIONS", "INITIAL_APP_PERMISSION")?:""
        // Both spans use the secondary colour and open their config URL through
        // PermissionWebLinkAction.
        val clickable1 = ClickableItem(text1, getColor(R.color.colorSecondary)) {
            PermissionWebLinkAction(this, termsAndConditions, 1).invoke()
        }

        val clickable3 = ClickableItem(text3, getColor(R.color.colorSecondary)) {
            PermissionWebLinkAction(this, privacyPolicy, 0).invoke()

        }
        StateNavigator.setClickableText(
            textView = binding.checkboxConfirm,
            fullText = initialText,
            clickableItems = listOf(clickable1, clickable3)
        )

        recyclerView.layoutManager = LinearLayoutManager(this)

        // Six disclosure rows, each pairing a local title with an explanation from the
        // ENABLE_PERMISSIONS config. They do not map one to one onto the four entries in
        // requiredPermissions.
        val permissionList = listOf(
            PermissionItem(
                getString(R.string.camera), sharedPrefHelper.getConfig("ENABLE_PERMISSIONS",
                    "CAMERA_PERMISSION_TEXT") ?: "",
            ),
            PermissionItem(
                getString(R.string.access_location),
                sharedPrefHelper.getConfig("ENABLE_PERMISSIONS",
                    "LOCATION_PERMISSION_TEXT") ?: ""
            ),
            PermissionItem(
                getString(R.string.user_personal_info),
                sharedPrefHelper.getConfig("ENABLE_PERMISSIONS",
                    "USER_PERSONAL_INFO_TEXT") ?: ""
            ),
            PermissionItem(
                getString(R.string.installed_application),
                sharedPrefHelper.getConfig("ENABLE_PERMISSIONS",
                    "INSTALLED_APPS_TEXT") ?: ""
            ),
            PermissionItem(
                getString(R.string.device),
                sharedPrefHelper.getConfig("ENABLE_PERMISSIONS",
                    "DEVICE_INFO_TEXT") ?: ""
            ),
            PermissionItem(
                getString(R.string.phone),
                sharedPrefHelper.getConfig("ENABLE_PERMISSIONS",
                    "PHONE_STATE_TEXT") ?: ""
            ),
        )

        adapter = CompositeListAdapter(1, permissionList)
        recyclerView.adapter = adapter

        binding.btnAllowAccess.setOnClickListener(NetworkCheckClickListener(this, 1))

        // A null or empty URL means there is nothing to open, so the location is submitted
        // instead.
        viewModel.openUrl.observe(this) { url ->
            if (url.isNullOrEmpty()) {
                submitLocation()
            } else {
                PermissionActivityCallback(this, 0).invoke(url)
            }
        }

        // Once the server has the location, the wait ends and the state is fetched with the same
        // token; the response value itself is ignored.
        viewModel.updateCustomerLocationResponse.observe(this) { _ ->
            stopLocationUpdates()
            viewModel.getState(authToken)
        }

        // Errors also end the wait, so the button works again.
        viewModel.updateErrorMessageResponse.observe(this) {
            stopLocationUpdates()
            Toast.makeText(this, it.toString(), Toast.LENGTH_SHORT).show()
        }

        viewModel.getStateResponse.observe(this) {
             PermissionActivityCallback(this, 3).invoke(it)
        }

        // System back closes the whole task through finishAffinity, while the on-screen back
        // button only finishes this activity.
        onBackPressedDispatcher.addCallback(this) {
            finishAffinity()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the pending timeout so it cannot show a toast after the activity is gone.
        stopLocationUpdates()

        loadingDialog.dismissDialog()
    }

    /**
     * Skips permissions already granted by advancing and recursing, and stops at the first missing
     * one to show the system dialog; onRequestPermissionsResult advances and calls this again.
     * Example: with camera held and coarse location missing, index 0 is requested, and index 2 is
     * later skipped without a dialog. With all four held, it goes straight to the battery step.
     */
    fun requestNextPermission() {
        if (permissionIndex < requiredPermissions.size) {
            val permission = requiredPermissions[permissionIndex]
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this,
                    arrayOf(permission), PERMISSION_REQUEST_CODE
                )
                return
            } else {
                permissionIndex++
                requestNextPermission()
                return
            }
        } else {
            val packageName = this.packageName
            val pm = getSystemService(Context.POWER_SERVICE) as PowerManager
            // The exemption screen opens only when the app is not already exempt, and location
            // updates start right away without waiting for the user's answer there.
            if (!pm.isIgnoringBatteryOptimizations(packageName)) {
                val intent = Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS)
                intent.data = Uri.parse("package:$packageName")
                startActivity(intent)
            }

            startLocationUpdates()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        if (requestCode == PERMISSION_REQUEST_CODE) {
            // An empty result can come from an interrupted request; the index stays where it is.
            if (permissions.isEmpty() || grantResults.isEmpty()) {
                return
            }
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                permissionIndex++
                requestNextPermission()
            } else {
                // A denial with no rationale to show means the system will not prompt again, so
                // the user is sent to app settings. Otherwise, Retry asks for the same permission,
                // since permissionIndex was not advanced.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this,
                        permissions[0]
                    )) {
                    val permissionDialog = AlertDialog.Builder(this)
                        .setTitle("Permissions Required")
                        .setMessage("You have denied a permission permanently. Please allow it from settings.")
                        .setPositiveButton("Go to Settings") { _, _ ->
                            val intent =
                                Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                                    // A package-scheme Uri opens this app's own details page.
                                    data = Uri.fromParts("package", packageName, null)
                                }
                            startActivity(intent)
                        }
                        .setNegativeButton("Cancel", null)
                        .setCancelable(false)
                    permissionDialog.show()
                } else {
                    val permissionDialog = AlertDialog.Builder(this)
                        .setTitle(getResources().getString(R.string.permission_required))
                        .setMessage(getResources().getString(R.string.permission_is_required))
                        .setPositiveButton("Retry") { _, _ ->
                            requestNextPermission()
                        }
                        .setNegativeButton("Cancel") { _, _ ->
                        }
                        .setCancelable(false)
                    permissionDialog.show()

                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // An active wait is restarted only when locationHelper.g() returns true. The stop comes
        // first because startLocationUpdates returns early while the flag is set.
        if (isLocationPending) {
            if (locationHelper.g()) {
                stopLocationUpdates()
                startLocationUpdates()
            }
        }
    }

    @SuppressLint("MissingPermission")
    fun startLocationUpdates() {
        // A second call during a wait does nothing, so the timeout is never posted twice.
        if (isLocationPending) return
        isLocationPending = true

        loadingDialog.showDialog()
        binding.btnAllowAccess.isEnabled = false

        locationHelper.f()
        // 30000 ms gives the wait 30 seconds before timeoutRunnable ends it.
        mainHandler.postDelayed(timeoutRunnable, 30000)
    }

    fun stopLocationUpdates() {
        // Calling this with no wait active just resets the same state again; the observers and
        // onDestroy rely on that.
        isLocationPending = false

        loadingDialog.dismissDialog()
        binding.btnAllowAccess.isEnabled = true

        mainHandler.removeCallbacks(timeoutRunnable)
        locationHelper.j()
    }


    /**
     * Needs both coordinates. If either is missing, it shows a finding-location toast and starts a
     * wait, which does nothing if one is already running. With both set, for example 12.5 and
     * 77.6, they go to updateCustomerLocation with authToken.
     */
    fun submitLocation() {
        if (latitude == null || longitude == null) {
            Toast.makeText(this, resources.getString(R.string.findind_location), Toast.LENGTH_SHORT).show()
            startLocationUpdates()
            return
        }

        viewModel.updateCustomerLocation(
            authToken,
            UpdateLocationUpdateRequest(latitude!!, longitude!!)
        )
    }
}
