/*
 * Handles a failed Task in a way chosen by kind. With kind 0 it handles a failed location-settings
 * check: a resolvable failure opens the system resolution screen on the activity cast from
 * owner.b, and any other failure shows a toast. Any other kind only calls owner.h().
 * LocationRequestHandler attaches one with kind 1 to its last-location request.
 */
package com.torlano.utils

import android.app.ActivityOptions
import android.app.PendingIntent
import android.content.IntentSender
import android.os.Build
import android.os.Bundle
import android.widget.Toast
import androidx.activity.ComponentActivity
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.tasks.OnFailureListener
import com.torlano.ui.SecureBaseActivity
import com.google.crypto.tink.internal.t_2

class LocationFailureHandler(@JvmField val owner: t_2, @field:JvmField public val kind: Int) :
    OnFailureListener {
    public override fun onFailure(e: Exception) {
        when(kind) {
            0 -> {
                // The cast throws ClassCastException if owner.a is not a SecureBaseActivity, and
                // the activity is used only for toasts.
                val activity = this.owner.a as SecureBaseActivity
                if (e is ResolvableApiException) {
                    try {
                        val secureBaseActivity: ComponentActivity =
                            this.owner.b as SecureBaseActivity
                        val status = e.status
                        // Let the user resolve the location settings problem
                        if (status.hasResolution()) {
                            var optionsCompat: Bundle? = null
                            // From API 34, a PendingIntent needs this explicit opt-in before it
                            // may start an activity from the background, while older versions pass
                            // null options.
                            if (Build.VERSION.SDK_INT >= 34) {
                                optionsCompat =
                                    ActivityOptions.makeBasic()
                                        .setPendingIntentBackgroundActivityStartMode(
                                            ActivityOptions.MODE_BACKGROUND_ACTIVITY_START_ALLOWED
                                        ).toBundle()
                            }
                            val resolution: PendingIntent? = status.resolution
                            Preconditions.checkNotNull(resolution)
                            val intentSender: IntentSender = resolution!!.intentSender
                            // The result comes back to the activity with request code 1001, no
                            // fill-in intent and zero flags.
                            secureBaseActivity.startIntentSenderForResult(
                                intentSender,
                                1001,
                                null,
                                0,
                                0,
                                0,
                                optionsCompat
                            )
                        }
                    } catch (sendEx: IntentSender.SendIntentException) {
                        // SendIntentException is raised when the PendingIntent can no longer be
                        // sent, for example after it was cancelled.
                        Toast.makeText(activity, "Cannot open GPS settings", Toast.LENGTH_SHORT)
                            .show()
                    }
                } else {
                    Toast.makeText(
                        activity,
                        "Location settings are not satisfied",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }

            else -> {
                // Every kind other than 0 ends up here, whatever the exception is.
                this.owner.h()
            }
        }
    }
}
