/*
 * Shows the eligibility-check screen. It inflates the layout, checks each required view in turn,
 * and keeps the scroll root and the allow-access button in a CountingSemaphore used as the
 * binding. The button is then made enabled, clickable and focusable, and given an
 * ActionClickListener2 built with index 7 and this activity.
 */
package com.torlano.ui

import app.aadhaar.ActionClickListener2
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.enableEdgeToEdge
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import com.google.android.material.button.MaterialButton
import com.torlano.R
import sync.CountingSemaphore

class ActivityEligibilityCheck : SecureBaseActivity() {

    /**
     * Holds the root and the button; code reaches the button through it only after onCreate
     * assigns it.
     */
    private lateinit var binding: CountingSemaphore

    companion object {
        const val INITIAL_STATE3 = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        WindowInsetsControllerCompat(window, window.decorView).apply {
            isAppearanceLightStatusBars = false
        }

        // Inflate the layout and look up every required child view in order
        val view = layoutInflater.inflate(R.layout.activity_eligibility_check, null, false)
        // Returning Nothing keeps each lookup non-null after the Elvis operator; the exception
        // message carries the missing resource name.
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        // Lookups run in this order, and the first missing ID throws NullPointerException naming
        // it; only the button is kept.
        val btnAllowAccess = ViewBindings.findChildViewById<MaterialButton>(view, R.id.btnAllowAccess) ?: missingView(R.id.btnAllowAccess)
        ViewBindings.findChildViewById<FrameLayout>(view, R.id.icon1) ?: missingView(R.id.icon1)
        ViewBindings.findChildViewById<FrameLayout>(view, R.id.icon2) ?: missingView(R.id.icon2)
        ViewBindings.findChildViewById<FrameLayout>(view, R.id.icon3) ?: missingView(R.id.icon3)
        ViewBindings.findChildViewById<FrameLayout>(view, R.id.icon4) ?: missingView(R.id.icon4)
        ViewBindings.findChildViewById<ImageView>(view, R.id.imageView3) ?: missingView(R.id.imageView3)
        ViewBindings.findChildViewById<LinearLayout>(view, R.id.linearLayout) ?: missingView(R.id.linearLayout)
        ViewBindings.findChildViewById<ImageView>(view, R.id.lottieAnimation) ?: missingView(R.id.lottieAnimation)
        // The inflated root must be a NestedScrollView, or this cast throws ClassCastException.
        val root = view as NestedScrollView
        ViewBindings.findChildViewById<TextView>(view, R.id.tvTitle) ?: missingView(R.id.tvTitle)
        ViewBindings.findChildViewById<View>(view, R.id.verticalLine) ?: missingView(R.id.verticalLine)

        binding = CountingSemaphore(root, btnAllowAccess)
        setContentView(root)

        // Edge-to-edge draws under the system bars, so the view with ID main is padded by their
        // insets.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main)) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }
        // These flags are set in code, so the button takes taps and focus whatever its layout
        // attributes say.
        binding.button.isClickable = true
        binding.button.isFocusable = true
        binding.button.isEnabled = true

        // Allow access records the eligibility and opens the PAN step.
        binding.button.setOnClickListener(ActionClickListener2(7, this))
    }


}
