/*
 * Declares a BroadcastReceiver subclass whose onReceive ignores the context and the intent and
 * throws NullPointerException on every call.
 */
package com.torlano.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * BroadcastReceiver to monitor network changes
 */
class NetworkMonitorReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        throw NullPointerException()
    }
}
