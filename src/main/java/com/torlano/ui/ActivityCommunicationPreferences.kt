/*
 * Shows two communication-preference switches. It inflates the layout, checks that each required
 * view exists, and keeps the root and both switches in an ActionDispatcher held as binding. A
 * change to either switch reapplies one shared tint to both, so until the first toggle they keep
 * the colors set in the layout. onClickBack closes only this screen.
 */
package com.torlano.ui

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView
import androidx.activity.enableEdgeToEdge
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.viewbinding.ViewBindings
import com.torlano.R
import app.dispatch.ActionDispatcher

class ActivityCommunicationPreferences : SecureBaseActivity() {

    /**
     * Holds the root and the two switches; the code reads them back through primary and secondary
     * and casts each to Switch.
     */
    lateinit var binding: ActionDispatcher

    companion object {
        const val INITIAL_STATE2 = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        WindowInsetsControllerCompat(window, window.decorView).apply {
            isAppearanceLightStatusBars = false
        }

        // Inflate the layout and look up every required child view in order
        val view = layoutInflater.inflate(R.layout.activity_communication_preferences, null, false)
        // Its Nothing result lets each lookup end in the Elvis operator, and the thrown message
        // names the missing resource ID.
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        // Views that are not kept are still looked up, so a layout missing any of them fails here
        // with its ID.
        ViewBindings.findChildViewById<ImageView>(view, R.id.btnBack) ?: missingView(R.id.btnBack)
        ViewBindings.findChildViewById<Button>(view, R.id.btnBackBottom) ?: missingView(R.id.btnBackBottom)
        ViewBindings.findChildViewById<TextView>(view, R.id.labelNotification) ?: missingView(R.id.labelNotification)
        ViewBindings.findChildViewById<LinearLayout>(view, R.id.layoutLoan) ?: missingView(R.id.layoutLoan)
        ViewBindings.findChildViewById<LinearLayout>(view, R.id.layoutPromo) ?: missingView(R.id.layoutPromo)
        // The inflated root must be a ConstraintLayout, or this cast throws ClassCastException.
        val root = view as ConstraintLayout
        ViewBindings.findChildViewById<TextView>(view, R.id.promoLabel) ?: missingView(R.id.promoLabel)
        val switchLoan = ViewBindings.findChildViewById<Switch>(view, R.id.switchLoan) ?: missingView(R.id.switchLoan)
        val switchPromo = ViewBindings.findChildViewById<Switch>(view, R.id.switchPromo) ?: missingView(R.id.switchPromo)
        ViewBindings.findChildViewById<TextView>(view, R.id.title) ?: missingView(R.id.title)

        // The trailing 4 is passed as given. The casts below rely on primary and secondary
        // returning the two Switch views, and otherwise throw ClassCastException.
        binding = ActionDispatcher(root, switchLoan, switchPromo, 4)
        setContentView(root)

        // Pads the view with ID main by the system-bar insets so edge-to-edge content does not sit
        // under the bars.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main)) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }

        (binding.secondary as Switch).setOnCheckedChangeListener { _, _ -> setSwitchTint() }
        (binding.primary as Switch).setOnCheckedChangeListener { _, _ -> setSwitchTint() }
    }

    /**
     * A ColorStateList uses the first state set that matches. A negative attribute means the state
     * is absent, so an unchecked switch gets gray_text and a checked one gets colorSecondary. The
     * same list is applied to the thumb and track of both switches.
     */
    private fun setSwitchTint() {
        val colorStates = arrayOf(
            intArrayOf(-android.R.attr.state_checked),  // Unchecked state
            intArrayOf(android.R.attr.state_checked)    // Checked state
        )
        val colorStateList = ColorStateList(
            colorStates,
            intArrayOf(getColor(R.color.gray_text), getColor(R.color.colorSecondary))
        )

        // Apply the color state list to the switch's thumb and track
        (binding.secondary as Switch).thumbTintList = colorStateList
        (binding.secondary as Switch).trackTintList = colorStateList

        (binding.primary as Switch).thumbTintList = colorStateList
        (binding.primary as Switch).trackTintList = colorStateList
    }



    /**
     * Finishes only this activity; the view argument is not read.
     */
    fun onClickBack(view: View) {
        finish()
    }
}
