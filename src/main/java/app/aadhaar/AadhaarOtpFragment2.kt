/*
 * Hosts the six-box Aadhaar OTP entry screen inside LoanStepsActivity and wires it to an injected
 * AadharOTPViewModel. Hilt setup runs first: each onAttach wraps the context once, creates the
 * component manager lazily and marks injection done. onCreate reads the auth token. onCreateView
 * inflates the binding, and onViewCreated sets up the host activity's header, text watchers, click
 * listeners and three view-model observers. The binding is non-null only between onCreateView and
 * onDestroyView, which is when every binding!! access here runs. onDestroyView clears the binding,
 * pending runnable, progress dialog and resend timer.
 */
package app.aadhaar

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import com.torlano.R
import com.torlano.ui.LoanStepsActivity
import com.torlano.utils.ProgressDialogFragment
import com.torlano.viewmodel.AadharOTPViewModel
import component.ComponentManagerHolder
import dagger.hilt.android.internal.managers.FragmentComponentManager
import app.camera.AadhaarOtpValidationBinding
import prefs.PreferenceStore
import support.HiltSupport
import app.timer.ResendTimer
import util.FileStreams

class AadhaarOtpFragment2 : Fragment(), ComponentManagerHolder {

    /**
     * Built once by ensureContextWrapper and handed out by getContext in place of the raw host
     * context.
     */
    var hiltWrapperContext: ContextWrapper? = null
    var hasHiltWrapperContext = false
    @Volatile
    var _componentContext: FragmentComponentManager? = null
    val componentContextLock = Any()
    /**
     * Shared by both onAttach overloads, so the injection step runs only once even when both are
     * called for the same attach.
     */
    var injected = false
    var binding: AadhaarOtpValidationBinding? = null
    var authToken: String? = null
    var resendTimer: CountDownTimer? = null
    var runnable: androidx.databinding.e? = null
    /**
     * posted stays true while a runnable is queued, which limits showLoadingDialogDelayed to one
     * pending post until cancelDelayedRunnable resets it.
     */
    var posted = false

    @get:JvmName("viewModelValue")
    private val viewModel: AadharOTPViewModel by viewModels()

    val otpLength = 6
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the fragment, so
     * posted runnables run on that thread.
     */
    val handler = Handler()

    override fun onAttach(ctx: Context) {
        super.onAttach(ctx)
        ensureContextWrapper()
        if (!injected) {
            injected = true
            // The cast fails fast when the component is not this fragment's injector
            (generatedComponent() as AadhaarOtpFragment2Injector).javaClass
        }
    }

    /**
     * The outer null check avoids locking once the manager exists. The inner check ensures that
     * two threads racing past the first check still create only one manager.
     */
    override fun generatedComponent(): Any {
        if (_componentContext == null) {
            synchronized(componentContextLock) {
                if (_componentContext == null) {
                    _componentContext = FragmentComponentManager(
                        this
                    )
                }
            }
        }
        return _componentContext!!.generatedComponent()
    }

    /**
     * Returns null only when the fragment is detached and the stored flag is false. Otherwise it
     * returns the wrapped context, building it first if needed.
     */
    override fun getContext(): Context? {
        return if (!hasHiltWrapperContext &&
            super.getContext() == null
        ) {
            null
        } else {
            ensureContextWrapper()
            hiltWrapperContext
        }
    }

    /**
     * Wrapping the default factory lets the by viewModels() delegate get its view models from
     * Hilt.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = HiltSupport.wrapFactory(
            this,
            super.defaultViewModelProviderFactory
        )

    fun getViewModel(): AadharOTPViewModel {
        return viewModel
    }

    /**
     * Only the first call after construction builds a wrapper; later calls keep the stored one,
     * including across a later attach.
     */
    fun ensureContextWrapper() {
        if (hiltWrapperContext == null) {
            val parent = super.getContext()
            val wrapper = FragmentComponentManager.createContextWrapper(
                parent,
                this
            )
            hiltWrapperContext = wrapper
            hasHiltWrapperContext = FileStreams.isHiltWrapper(
                super.getContext()
            )
        }
    }

    /**
     * For example, data "abc" gives an intent with redirection=init-okyc and data=abc; null data
     * leaves the data extra out. Finishing the activity afterwards keeps back navigation from
     * returning here.
     */
    fun navigateToOkyc(data: String?) {
        val intent = Intent(requireActivity(), LoanStepsActivity::class.java)
            .putExtra("redirection", "init-okyc")
        data?.let {
            intent.putExtra("data", it)
        }
        startActivity(intent)
        requireActivity().finish()
    }

    /**
     * A second call while posted is true returns without queuing anything.
     */
    fun showLoadingDialogDelayed() {
        if (posted) return
        posted = true
        runnable = androidx.databinding.e(
            4,
            this
        )
        handler.post(runnable!!)
    }

    /**
     * Any earlier timer is cancelled before the new one starts, so repeated calls never leave two
     * countdowns running against the same button.
     */
    fun startResendTimer() {
        binding!!.resendButton.isEnabled = false
        resendTimer?.cancel()
        resendTimer = ResendTimer(
            1,
            this
        ).start()
    }

    /**
     * Removes only the last stored runnable and clears posted, so the next
     * showLoadingDialogDelayed call can post again.
     */
    fun cancelDelayedRunnable() {
        runnable?.let {
            handler.removeCallbacks(it)
        }
        posted = false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The token is null when no activity is attached; the click listeners and observers
        // receive whatever value is stored here.
        authToken = this.activity?.let { PreferenceStore(it) }?.getString("xcc-auth")
        this.activity?.let { PreferenceStore(it) }?.getString("customer_mobile_number")
        this.activity?.let { PreferenceStore(it) }?.getString("google_advertising_id")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val bindingRoot = androidx.databinding.g_2.c0(
            R.layout.fragment_aadhaar_otp_validation,
            inflater,
            container
        ) as AadhaarOtpValidationBinding
        binding = bindingRoot
        return bindingRoot.root
    }

    /**
     * The cloned inflater carries the Hilt context wrapper, so views inflated for this fragment
     * see the wrapped context.
     */
    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (this.activity as? LoanStepsActivity)?.updateProgress(
            2
        )

        val title = this.activity as? LoanStepsActivity
        title?.setTitleText(
            this.resources.getString(R.string.verify_otp)
        )

        val backButton = this.activity as? LoanStepsActivity
        backButton?.setBackButtonVisible(
            "aadhaar",
            true
        )

        // The list order sets each watcher's index: otp1 gets 0 and otp6 gets 5, and every watcher
        // receives the same list.
        val boxes = listOf(
            binding!!.otp1,
            binding!!.otp2,
            binding!!.otp3,
            binding!!.otp4,
            binding!!.otp5,
            binding!!.otp6
        )

        boxes.forEachIndexed { idx, et ->
            et.addTextChangedListener(
                FocusTextWatcher(
                    idx,
                    0,
                    boxes,
                    this
                )
            )
        }

        // Started as soon as the view exists, so the resend button begins disabled.
        startResendTimer()

        // The same listener class serves both buttons, with kind 0 for resend and kind 1 for
        // submit.
        binding!!.resendButton.setOnClickListener(
            AadharOtpClickListener(this, 0)
        )
        binding!!.descriptionText.setText(
            resources.getString(R.string.uidai_desc)
        )

        binding!!.submitButton.setOnClickListener(
            AadharOtpClickListener(this, 1)
        )

        // Observing with viewLifecycleOwner stops delivery once the view is destroyed and the
        // binding is nulled. Handler kinds 0, 1 and 2 map to the three response streams in order.
        getViewModel().getStateResponse.observe(
            viewLifecycleOwner,
            FunctionObserver(
                1,
                CustomerStateHandler2(
                    this,
                    0
                )
            )
        )
        getViewModel().updateErrorMessageResponse.observe(
            viewLifecycleOwner,
            FunctionObserver(
                1,
                CustomerStateHandler2(
                    this,
                    1
                )
            )
        )
        getViewModel().initiateAadhaarOTPResponse.observe(
            viewLifecycleOwner,
            FunctionObserver(
                1,
                CustomerStateHandler2(
                    this,
                    2
                )
            )
        )
    }

    /**
     * checkState fails when an existing wrapper belongs to a different activity, which happens if
     * the fragment instance is reattached elsewhere.
     */
    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val parentActivity = this.hiltWrapperContext
        HiltSupport.checkState(
            parentActivity == null ||
                    FragmentComponentManager.findActivity(parentActivity) == activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        )
        ensureContextWrapper()
        if (!injected) {
            injected = true
            // The cast fails fast when the component is not this fragment's injector
            (generatedComponent() as AadhaarOtpFragment2Injector).javaClass
        }
    }

    /**
     * The pending runnable and the timer are stopped here because both outlive the view.
     * dismissAllowingStateLoss avoids an IllegalStateException when state has already been saved.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        cancelDelayedRunnable()
        (parentFragmentManager.findFragmentByTag("ProgressDialogFragment") as? ProgressDialogFragment)
            ?.dismissAllowingStateLoss()
        resendTimer?.cancel()
    }
}
