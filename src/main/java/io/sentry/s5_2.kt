/*
 * Holds a list of constraint controllers in a, either copied from a caller's list or built from
 * the trackers in a ConfigHolder. The ConfigHolder path always adds three
 * MultiConstraintController instances over battery trackers. It then picks network controllers by
 * API level: on Android P and later, one NetworkCallbackController over the system
 * ConnectivityManager, and below P, four controllers sharing one NetworkStateTracker.
 */
package io.sentry

import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import android.os.Build
import app.camera.ConfigHolder
import app.scheduler.constraints.ConstraintController
import app.scheduler.constraints.MultiConstraintController
import app.scheduler.constraints.NetworkMeteredController
import app.scheduler.constraints.NetworkNotRoamingController
import app.scheduler.constraints.trackers.BatteryNotLowTracker
import app.scheduler.constraints.trackers.NetworkStateTracker
import app.scheduler.constraints.util.LogTags
import app.scheduler.constraints.util.NetworkCallbackController

/**
 * This class contains the main constraint trackers controllers, each one of them is
 * related to a tracker object.
 *
 **/
internal class s5_2 {
    val a: ArrayList<ConstraintController<*>>

    constructor(list: List<ConstraintController<*>>?) {
        // A null list gives an empty list, and a given list is copied, so later changes to it are
        // not seen here.
        a = if(list != null) { // if we are given a list use it
            ArrayList(list)
        } else {
            ArrayList(0)
        }
    }

    @SuppressLint("MissingPermission")
    constructor(trackers: ConfigHolder) {
        val tag = LogTags.tag
        
        // Each unchecked cast throws ClassCastException if the holder slot holds another type.
        val batteryTracker: BatteryNotLowTracker = trackers.secondary as BatteryNotLowTracker
        // This may be null, but below P the !! makes a null tracker throw.
        val networkTracker = trackers.quaternary as NetworkStateTracker?
        
        a = arrayListOf(
            MultiConstraintController(batteryTracker),
            MultiConstraintController(trackers.tertiary as BatteryNotLowTracker, 0.toByte()),
            MultiConstraintController(trackers.quinary as BatteryNotLowTracker, '\u0000')
        )
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val context = trackers.primary as Context
            val connManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            a.add(NetworkCallbackController(connManager))
        } else {
            a.addAll(
                listOf(
                    MultiConstraintController(networkTracker!!, 2),
                    MultiConstraintController(networkTracker, 3),
                    NetworkNotRoamingController(networkTracker),
                    NetworkMeteredController(networkTracker)
                )
            )
        }
    }
}
