/*
 * Shows a payment-failure screen with the error text passed in the intent and two ways out. After
 * checking that each required view exists, it keeps the try-again button and the subtitle text in
 * the binding and sets the subtitle from the extra. The button closes only this screen, while Back
 * also closes the activities below it in the task.
 */
package com.torlano.ui

import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.addCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.torlano.R
import dagger.hilt.android.AndroidEntryPoint
import app.dispatch.ActionDispatcher

@AndroidEntryPoint
class ActivityPaymentFailure : Hilt_ActivityPaymentFailure() {

    private lateinit var binding: ActionDispatcher

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Inflate the layout and make sure every required view is present
        val view = layoutInflater.inflate(R.layout.activity_payment_failure, null, false)
        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val tryAgainButton = ViewBindings.findChildViewById<Button>(view, R.id.btn_try_again)
            ?: throw missingView(R.id.btn_try_again)
        ViewBindings.findChildViewById<LinearLayout>(view, R.id.centered_layout)
            ?: throw missingView(R.id.centered_layout)
        ViewBindings.findChildViewById<ImageView>(view, R.id.img_error)
            ?: throw missingView(R.id.img_error)
        val subtitleText = ViewBindings.findChildViewById<TextView>(view, R.id.tv_subtitle)
            ?: throw missingView(R.id.tv_subtitle)
        ViewBindings.findChildViewById<TextView>(view, R.id.tv_title)
            ?: throw missingView(R.id.tv_title)

        val layout = view as ConstraintLayout
        binding = ActionDispatcher(layout, tryAgainButton, subtitleText, 6)
        setContentView(layout)

        // getStringExtra returns null when the key is absent, and null text leaves the subtitle
        // empty. The key is matched case-sensitively, so it must be sent with exactly this
        // spelling.
        val errorMessage = intent.getStringExtra("error_Message")
        (binding.secondary as TextView).text = errorMessage

        (binding.primary as Button).setOnClickListener {
            // Finishing returns to the activity below this one on the back stack.
            finish()
        }

        onBackPressedDispatcher.addCallback(this) {
            // finishAffinity finishes this activity and every activity directly below it in the
            // current task that shares its affinity, so Back leaves the flow entirely instead of
            // returning to the previous screen.
            finishAffinity()
        }
    }
}
