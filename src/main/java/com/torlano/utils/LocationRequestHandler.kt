/*
 * Acts as a Task success callback whose role is set by kind. With kind 0 it takes a
 * LocationSettingsResponse, checks permission, then asks the fused provider for its last location
 * on the main thread. Success goes to a new kind-1 handler and failure goes to a kind-1
 * LocationFailureHandler. With kind 1 it passes a non-null Location to owner.c and calls owner.h()
 * otherwise.
 */
package com.torlano.utils

import android.location.Location
import com.google.android.gms.location.FusedLocationProviderClient
import androidx.core.content.PermissionChecker
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.TaskExecutors
import com.torlano.ui.SecureBaseActivity
import com.google.crypto.tink.internal.t_2

class LocationRequestHandler(
    @JvmField
    val owner: t_2,
    @field:JvmField
    public val kind: Int
) :
    (Any?) -> Unit {
    public override fun invoke(result: Any?) {
        when(kind) {
            0 -> {
                // The cast throws if kind 0 receives anything other than a
                // LocationSettingsResponse.
                result as LocationSettingsResponse
                val activity = this.owner.a as SecureBaseActivity
                // A result of 0 means granted, and without the grant the method returns silently
                // without calling owner.h().
                if (PermissionChecker.checkSelfPermission(
                        activity,
                        "android.permission.ACCESS_COARSE_LOCATION"
                    ) != 0 || PermissionChecker.checkSelfPermission(
                        activity,
                        "android.permission.ACCESS_COARSE_LOCATION"
                    ) != 0
                ) {
                    return
                }
                val successHandler = LocationRequestHandler(this.owner, 1)
                (this.owner.d as FusedLocationProviderClient).lastLocation
                    .addOnSuccessListener(
                        TaskExecutors.MAIN_THREAD,
                        OnSuccessListener<Location?> { location -> successHandler.invoke(location) }
                    )
                    .addOnFailureListener(
                        TaskExecutors.MAIN_THREAD,
                        LocationFailureHandler(this.owner, 1)
                    )
            }

            else -> {
                // The last location is null when the provider has no recent fix, and that case
                // falls through to owner.h().
                val location = result as Location?
                if (location != null) {
                    (this.owner.c as (Location) -> Unit).invoke(location)
                } else {
                    this.owner.h()
                }
            }
        }
    }
}
