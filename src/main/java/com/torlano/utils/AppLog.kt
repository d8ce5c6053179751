/*
 * Holds a process-wide application context and two helpers. reportError reads the stored userId
 * and passes the message, INFO and a ManualErrorEventProcessor set to ERROR to y3_2.c().u,
 * discarding any exception. showProgressDialog builds a ProgressDialogFragment whose arguments
 * carry the animation layout id, and hands it to the manager under one fixed tag only when D
 * returns null for that tag.
 */
package com.torlano.utils

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.h1
import com.torlano.R
import io.sentry.SentryLevel
import io.sentry.y3_2
import storage.PreferenceStore

object AppLog {

    @SuppressLint("StaticFieldLeak")
    lateinit var appContext: Context

    fun reportError(message: String, context: String) {
        val errorLevel = SentryLevel.ERROR
        try {
            val userId = PreferenceStore(appContext).getString("userId")
            val processor = ManualErrorEventProcessor(userId, context, errorLevel)
            y3_2.c().u(
                message,
                SentryLevel.INFO,
                processor
            )
        } catch (e: Exception) {

        }
    }

    fun showProgressDialog(fragmentManager: FragmentManager) = showProgressDialog(h1(fragmentManager))

    fun showProgressDialog(
        fragmentManager: h1
    ) {
        val tag = "ProgressDialogFragment"
        if (fragmentManager.D(tag) == null) {
            val dialog = ProgressDialogFragment()
            val bundle = Bundle().apply {
                putInt("layout_id", R.layout.progress_dialog_animation) // Pass the layout ID
            }
            dialog.arguments = bundle
            dialog.n(fragmentManager, tag)
        }
    }
}
