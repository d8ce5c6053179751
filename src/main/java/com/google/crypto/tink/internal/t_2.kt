package com.google.crypto.tink.internal

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.view.View
import androidx.core.content.PermissionChecker
import androidx.core.location.LocationManagerCompat
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.Priority
import com.google.android.gms.tasks.OnSuccessListener
import com.torlano.utils.LocationFailureHandler
import com.torlano.utils.LocationRequestHandler

/**
 * Holder used in three roles, each filling its own fields:
 * - the views of the PAN details screen: [a] the continue button, [b] the verify-Aadhaar text,
 *   [c] date of birth, [d] gender, [e_2] name, [f] PAN;
 * - a serialized key: [a] the type URL, [c] the value, [e_2] the output prefix, [f] the id;
 * - the location helper of a screen: [a] and [b] the activity, [c] the callback that gets each
 *   location, [d] the fused location client. [f] checks the location settings and then reads the
 *   location, [h] asks for a fresh one, [j] stops asking, [g] tells whether location is on.
 */
class t_2 {
    @JvmField var a: Any? = null
    @JvmField var b: Any? = null
    @JvmField var c: Any? = null
    @JvmField var d: Any? = null
    @JvmField var e_2: Any? = null
    @JvmField var f: Any? = null
    @JvmField var root: View? = null

    constructor(root: View, a: View, b: View, c: View, d: View, e: View, f: View) {
        this.root = root
        this.a = a
        this.b = b
        this.c = c
        this.d = d
        this.e_2 = e
        this.f = f
    }

    constructor(activity: Activity, context: Context, onLocation: (Location) -> Any?) {
        a = activity
        b = context
        c = onLocation
        d = LocationServices.getFusedLocationProviderClient(context)
    }

    private val request: LocationRequest by lazy {
        LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, 10_000L).setMaxUpdates(1).build()
    }

    private val updates = object : LocationCallback() {
        override fun onLocationResult(result: LocationResult) {
            val location = result.lastLocation ?: return
            @Suppress("UNCHECKED_CAST")
            (c as (Location) -> Any?).invoke(location)
        }
    }

    /** Checks the location settings; when they are met the last known location is read. */
    fun f() {
        val activity = a as Activity
        val settings = LocationSettingsRequest.Builder().addLocationRequest(request).build()
        val onSettings = LocationRequestHandler(this, 0)
        LocationServices.getSettingsClient(activity)
            .checkLocationSettings(settings)
            .addOnSuccessListener(activity, OnSuccessListener { response -> onSettings.invoke(response) })
            .addOnFailureListener(activity, LocationFailureHandler(this, 0))
    }

    /** Whether location is turned on on the device. */
    fun g(): Boolean {
        val manager = (b as Context).getSystemService(Context.LOCATION_SERVICE) as LocationManager
        return LocationManagerCompat.isLocationEnabled(manager)
    }

    /** Asks for one fresh location; it goes to the callback. Nothing happens without the location permission. */
    @SuppressLint("MissingPermission")
    fun h() {
        val context = b as Context
        if (PermissionChecker.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PermissionChecker.PERMISSION_GRANTED) {
            return
        }
        (d as FusedLocationProviderClient).requestLocationUpdates(request, updates, Looper.getMainLooper())
    }

    /** Stops asking for locations. */
    fun j() {
        (d as FusedLocationProviderClient).removeLocationUpdates(updates)
    }
}
