/*
 * Shows the result of a successful payment, filling in the amount, transaction id and date from
 * intent extras after checking that every required view exists. Neither the home button nor Back
 * finishes the screen directly; both ask the view model for the customer's state. That reply,
 * delivered to the observers registered in onCreate, goes to PaymentSuccessObserver, which decides
 * where to go next. The auth token read from preferences in onCreate is the value these state
 * requests send.
 */
package com.torlano.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.camera.AccountVerifiedBinding
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.button.MaterialButton
import com.torlano.R
import com.torlano.viewmodel.PaymentSuccessViewModel
import dagger.hilt.android.AndroidEntryPoint
import app.callbacks.PaymentSuccessObserver
import app.dispatch.ActionDispatcher
import prefs.PreferenceStore
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale

@AndroidEntryPoint
class ActivityPaymentSuccess : Hilt_ActivityPaymentSuccess() {

    val viewModel: PaymentSuccessViewModel by viewModels()

    lateinit var binding: AccountVerifiedBinding
    lateinit var loadingDialog: ActionDispatcher

    var authToken: String? = null

    var delayMillis = 3000L

    /**
     * The button is disabled first so a second tap cannot send another state request while the
     * first is in flight.
     */
    fun onClickHome(view: View) {
        binding.button.isEnabled = false
        viewModel.getState(authToken)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Inflate the layout and make sure every required view is present
        val view = layoutInflater.inflate(R.layout.activity_payment_success, null, false)
        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val amountPaidText = ViewBindings.findChildViewById<TextView>(view, R.id.amountPaid)
            ?: throw missingView(R.id.amountPaid)
        val goHomeButton = ViewBindings.findChildViewById<MaterialButton>(view, R.id.btnGoHome)
            ?: throw missingView(R.id.btnGoHome)
        ViewBindings.findChildViewById<LottieAnimationView>(view, R.id.lottieView)
            ?: throw missingView(R.id.lottieView)
        val paymentDateText = ViewBindings.findChildViewById<TextView>(view, R.id.paymentDateTime)
            ?: throw missingView(R.id.paymentDateTime)
        ViewBindings.findChildViewById<TextView>(view, R.id.paymentStatus)
            ?: throw missingView(R.id.paymentStatus)
        ViewBindings.findChildViewById<FrameLayout>(view, R.id.successIconLayout)
            ?: throw missingView(R.id.successIconLayout)
        val transactionIdText = ViewBindings.findChildViewById<TextView>(view, R.id.transactionId)
            ?: throw missingView(R.id.transactionId)
        ViewBindings.findChildViewById<TextView>(view, R.id.transactionLabel)
            ?: throw missingView(R.id.transactionLabel)

        val layout = view as ConstraintLayout
        binding = AccountVerifiedBinding(layout, amountPaidText, goHomeButton, paymentDateText, transactionIdText)
        setContentView(layout)



        authToken = PreferenceStore(this).getString("xcc-auth")


        loadingDialog = ActionDispatcher(this, 1)

        // The error-message reply is observed with an empty body, so it changes nothing on screen.
        viewModel.updateErrorMessageResponse.observe(this) { }

        // The state (1) and the workflow update (0, which first takes the module's timeout) route
        // through StateNavigator to the screen of the customer's step.
        viewModel.getStateResponse.observe(this) { PaymentSuccessObserver(this, 1).invoke(it) }
        viewModel.updateCustomerWorkFlowResponse.observe(this) { PaymentSuccessObserver(this, 0).invoke(it) }

        // Back is taken over: instead of popping this screen, it repeats the state request, so
        // leaving waits for the reply and the routing it triggers.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {

                viewModel.getState(authToken)
            }
        })


        // The rupee sign is put in front of the raw extra, so the amount appears exactly as
        // passed, with no number formatting.
        binding.amountText.text = "₹" + intent.getStringExtra("amount")
        binding.idText.text = intent.getStringExtra("easepayid")
        val date = intent.getStringExtra("time")

        // Converts the "yyyy-MM-dd" date from the intent to "dd-MM-yyyy"
        val formattedDate = if (date != null) {
            val inputFormat: DateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
            val outputFormat: DateFormat = SimpleDateFormat("dd-MM-yyyy", Locale.getDefault())
            // parse(String) throws ParseException on text that does not start with the expected
            // pattern rather than returning null, so the !! only satisfies the nullable platform
            // type. Text after the date part, such as a time, is ignored, so a full timestamp
            // still yields just its day, month and year in the new order.
            val dateObj = inputFormat.parse(date)!!
            outputFormat.format(dateObj)
        } else {
            // Without the extra, the date view gets null and shows empty text.
            null
        }

        binding.dateText.text = formattedDate

    }


}
