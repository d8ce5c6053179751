/*
 * Runs a four-step loan verification screen. onCreate reads an auth token from PreferenceStore,
 * wires LoanStepViewModel LiveData to LoanStepsResultHandler, and uses the "redirection" intent
 * extra to choose the first fragment and step number. Fragments then call back into the public
 * methods: showStepFragment moves to step 2, 3 or 4, setBackButtonVisible records which back call
 * onClickFragmentBack makes, and performRequest passes an ApiResult to StateNavigator. currentStep
 * and totalSteps feed the step label, and progressBars are filled by index.
 */
package com.torlano.ui

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ProgressBar
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import app.aadhaar.AadhaarOtpFragment
import app.aadhaar.AadhaarOtpFragment2
import app.aadhaar.AadhaarVerificationFragment
import app.aadhaar.DigiLockerFragment
import app.aadhaar.PanVerificationFragment
import app.aadhaar.PersonalDetailsFragment
import app.aadhaar.SelfieFragment
import app.callbacks.LoanStepsResultHandler
import app.camera.AadhaarBinding
import app.dispatch.ActionDispatcher
import app.network.ApiResult
import com.google.gson.Gson
import com.torlano.R
import com.torlano.models.KYCData
import com.torlano.utils.AppLog
import com.torlano.utils.StateNavigator
import com.torlano.viewmodel.LoanStepViewModel
import dagger.hilt.android.AndroidEntryPoint
import z2.PreferenceStore

@AndroidEntryPoint
class LoanStepsActivity : Hilt_LoanStepsActivity() {
    /**
     * Holds the "redirection" extra read in onCreate. It also goes into the arguments of every
     * fragment that showStepFragment creates later.
     */
    private var redirection: String? = null
    /**
     * Set only by setBackButtonVisible. onClickFragmentBack acts only on "pan" or "aadhaar", so
     * null or any other value makes a back tap do nothing.
     */
    private var backTarget: String? = null

    // Progress steps
    lateinit var progressBars: Array<ProgressBar>
    /**
     * Shown by updateStepLabel. It starts at 1 and is set by each redirection branch and by
     * showStepFragment.
     */
    private var currentStep = 1
    private val totalSteps = 4

    /**
     * Inflated in onCreate, so no method that uses it may run before setContentView.
     */
    private lateinit var binding: AadhaarBinding
    /**
     * Read from prefs under "xcc-auth" and may be null. It is passed unchanged to the view model's
     * back calls.
     */
    var authToken: String? = null
    /**
     * Created in onCreate and dismissed in onDestroy.
     */
    lateinit var loadingDialog: ActionDispatcher
    val viewModel: LoanStepViewModel by viewModels()

    // Delay in milliseconds passed to StateNavigator
    var requestTimeoutMillis = 3000L

    companion object {
        const val START_STEP_INDEX = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        // false asks for light status bar icons, for use over a dark background under
        // edge-to-edge.
        WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = false
        binding = AadhaarBinding.inflate(layoutInflater)
        setContentView(binding.root)

        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main)) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            // Only the side insets become padding. Top and bottom stay 0, so content draws under
            // the status and navigation bars.
            v.setPadding(systemBars.left, 0, systemBars.right, 0)
            insets
        }

        val prefs = PreferenceStore(this)
        authToken = prefs.getString("xcc-auth")

        loadingDialog = ActionDispatcher(this, 1)

        // The step replies refresh the delay from the module's timeout; the state reply keeps it.
        viewModel.updateErrorMessageResponse.observe(this) { state ->
            LoanStepsResultHandler(this, 1).invoke(state)
        }

        // Both back replies use handler mode 2, error replies use mode 1 and the state reply uses
        // mode 0.
        viewModel.updateBackFromPanResponse.observe(this) { state ->
            LoanStepsResultHandler(this, 2).invoke(state)
        }

        viewModel.updateBackFromAadhaarResponse.observe(this) { state ->
            LoanStepsResultHandler(this, 2).invoke(state)
        }

        viewModel.getStateResponse.observe(this) { state ->
            LoanStepsResultHandler(this, 0).invoke(state)
        }
        // Array order matters: updateProgress fills bars by index, so index 0 must be the first
        // step's bar.
        progressBars = arrayOf(
            binding.progressStep1,
            binding.progressStep2,
            binding.progressStep3,
            binding.progressStep4
        )

        // Each known redirection sets the starting step and fragment. Anything else, including a
        // missing extra, falls to the PAN fragment in the last branch.
        redirection = intent.getStringExtra("redirection")
        if (redirection == "confirm-pan") {
            val kycJson = intent.getStringExtra("data")
            if (kycJson != null) {
                // Parsing into KYCData and serialising again means Gson drops any JSON fields that
                // KYCData does not declare before the fragment sees them.
                val kycData = Gson().fromJson(kycJson, KYCData::class.java)
                // Skipped after recreation, so the fragment restored by the FragmentManager is
                // kept instead of being replaced with a fresh one.
                if (savedInstanceState == null) {
                    val fragment = PanVerificationFragment().apply {
                        arguments = Bundle().apply {
                            putString("kyc_data", Gson().toJson(kycData))
                            putString("redirection", this@LoanStepsActivity.redirection)
                        }
                    }
                    supportFragmentManager.beginTransaction()
                        .replace(R.id.fragmentContainer, fragment)
                        .commit()
                }
            } else {
                // Without the "data" extra this flow cannot start, so the activity closes.
                Toast.makeText(this, "Something went wrong!", Toast.LENGTH_SHORT).show()
                finish()
            }
        } else if (redirection == "aadhaar-details-display") {
            // Unlike confirm-pan, this branch starts at step 2 and adds the transaction to the
            // back stack.
            currentStep = 2
            updateStepLabel()
            val kycJson = intent.getStringExtra("data")
            if (kycJson != null) {
                val kycData = Gson().fromJson(kycJson, KYCData::class.java)
                if (savedInstanceState == null) {
                    val kycJson = Gson().toJson(kycData)
                     val fragment = AadhaarVerificationFragment().apply {
                         arguments = Bundle().apply {
                             putString("kyc_data", kycJson)
                         }
                     }
                    supportFragmentManager.beginTransaction()
                        .replace(R.id.fragmentContainer, fragment)
                        .addToBackStack(null)
                        .commit()
                }
                // Runs 300 ms later on the main thread and sets every bar to 0, whatever
                // currentStep is. The same reset follows each redirection branch below.
                Handler(Looper.getMainLooper()).postDelayed({
                    for (i in 0 until progressBars.size) {
                        progressBars[i].progress = 0
                    }
                }, 300)
            } else {
                AppLog.reportError(getString(R.string.null_data), getString(R.string.loan_steps_context))
                Toast.makeText(this, "Something went wrong!", Toast.LENGTH_SHORT).show()
                finish()
            }
        } else if (redirection == "digilocker-redirect") {
            currentStep = 2
            updateStepLabel()
            val fragment = DigiLockerFragment().apply {
                arguments = Bundle().apply {
                    putString("redirection", redirection)
                    // The "data" extra is forwarded without a null check here, so the fragment may
                    // receive a null captcha_base64.
                    putString("captcha_base64", intent.getStringExtra("data"))
                }
            }
            if (savedInstanceState == null) {
                supportFragmentManager.beginTransaction()
                    .replace(R.id.fragmentContainer, fragment)
                    .commit()
            }

            Handler(Looper.getMainLooper()).postDelayed({
                for (i in 0 until progressBars.size) {
                    progressBars[i].progress = 0
                }
            }, 300)
        } else if (redirection == "init-okyc") {
            currentStep = 1
            updateStepLabel()
            val fragment = AadhaarOtpFragment().apply {
                arguments = Bundle().apply {
                    putString("redirection", redirection)
                    putString("captcha_base64", intent.getStringExtra("data"))
                }
            }
            if (savedInstanceState == null) {
                supportFragmentManager.beginTransaction()
                    .replace(R.id.fragmentContainer, fragment)
                    .commit()
            }

            Handler(Looper.getMainLooper()).postDelayed({
                for (i in 0 until progressBars.size) {
                    progressBars[i].progress = 0
                }
            }, 300)
        } else if (redirection == "authenticate-okyc") {
            // This branch passes no "data" extra to its fragment, only the redirection.
            currentStep = 1
            updateStepLabel()
            val fragment = AadhaarOtpFragment2().apply {
                arguments = Bundle().apply {
                    putString("redirection", redirection)
                }
            }
            if (savedInstanceState == null) {
                supportFragmentManager.beginTransaction()
                    .replace(R.id.fragmentContainer, fragment)
                    .commit()
            }

            Handler(Looper.getMainLooper()).postDelayed({
                for (i in 0 until progressBars.size) {
                    progressBars[i].progress = 0
                }
            }, 300)
        } else if (redirection == "selfie") {
            currentStep = 3
            updateStepLabel()
            val fragment = SelfieFragment().apply {
                arguments = Bundle().apply {
                    putString("redirection", redirection)
                    putString("captcha_base64", intent.getStringExtra("data"))
                }
            }
            if (savedInstanceState == null) {
                supportFragmentManager.beginTransaction()
                    .replace(R.id.fragmentContainer, fragment)
                    .commit()
            }

            Handler(Looper.getMainLooper()).postDelayed({
                for (i in 0 until progressBars.size) {
                    progressBars[i].progress = 0
                }
            }, 300)
        } else if (redirection == "personal-details") {
            // Personal details is the last step, so the label reads "4/4 Steps".
            currentStep = 4
            updateStepLabel()
            val fragment = PersonalDetailsFragment().apply {
                arguments = Bundle().apply {
                    putString("redirection", redirection)
                }
            }
            if (savedInstanceState == null) {
                supportFragmentManager.beginTransaction()
                    .replace(R.id.fragmentContainer, fragment)
                    .commit()
            }

            Handler(Looper.getMainLooper()).postDelayed({
                for (i in 0 until progressBars.size) {
                    progressBars[i].progress = 0
                }
            }, 300)
        } else if (savedInstanceState == null) {
            val fragment = PanVerificationFragment().apply {
                arguments = Bundle().apply {
                    putString("kyc_data", "nothing")
                    putString("redirection", redirection)
                }
            }
            // Replaces the argument with a non-null copy of the field. For example, with no extra
            // the fragment gets "" instead of null.
            val redirection = redirection ?: ""
            fragment.arguments?.apply {
                putString("redirection", redirection)
            }
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragmentContainer, fragment)
                .addToBackStack(null)
                .commit()
        }
        // The callback is enabled but its body is empty, so the system back press is consumed and
        // does nothing. Leaving the screen depends on onClickFragmentBack or the fragments.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismissed here so the loading dialog does not outlive the activity window.
        loadingDialog.dismissDialog()
    }

    /**
     * The View parameter is unused, and the signature fits a click handler. Replies come back
     * through the observers registered for updateBackFromPanResponse and
     * updateBackFromAadhaarResponse.
     */
    fun onClickFragmentBack(view: View) {
        if (backTarget == "pan") {
            viewModel.updateBackFromPan(authToken)
        }
        if (backTarget == "aadhaar") {
            viewModel.updateBackFromAadhaar(authToken)
        }
    }

    /**
     * currentStep and the label change before the step check. For example, step 5 leaves "5/4
     * Steps" showing, and the method returns without swapping fragments or touching progress.
     */
    fun showStepFragment(step: Int, captchaBase64: String? = null, type: String? = null) {
        currentStep = step
        updateStepLabel()

        val fragment: Fragment = when (step) {
            2 -> {
                // Only "init-okyc" picks the OTP fragment. Any other type, null included, gives
                // DigiLocker.
                if(type == "init-okyc"){
                    AadhaarOtpFragment().apply {
                        arguments = Bundle().apply {
                            putString("captcha_base64", captchaBase64)
                            putString("redirection", redirection)
                        }
                    }
                }else{
                    DigiLockerFragment().apply {
                        arguments = Bundle().apply {
                            putString("captcha_base64", captchaBase64)
                            putString("redirection", redirection)
                        }
                    }
                }
            }

            3 -> {
                SelfieFragment().apply {
                    arguments = Bundle().apply {
                        putString("captcha_base64", captchaBase64)
                        putString("redirection", redirection)
                    }
                }
            }

            4 -> {
                PersonalDetailsFragment().apply {
                    arguments = Bundle().apply {
                        putString("redirection", redirection)
                    }
                }
            }

            else -> return // ignore other steps
        }

        // The fragment commit below is not delayed, so bars fill about 300 ms after the swap. For
        // example, step 3 fills bars 0 and 1.
        Handler(Looper.getMainLooper()).postDelayed({
            updateProgress(step)
        }, 300)

        // This replace is not added to the back stack, unlike the onCreate branches that call
        // addToBackStack.
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragmentContainer, fragment)
            .commit()
    }

    /**
     * The loadingDialog and viewModel parameters shadow the fields, so the caller's instances are
     * the ones passed on.
     */
    fun performRequest(
        serviceCallThen: ApiResult<*>,
        strBack: String?,
        loadingDialog: ActionDispatcher,
        viewModel: LoanStepViewModel
    ) {
        // Hands StateNavigator the result, the back string, this activity, a new ActionDispatcher
        // built with 28 and the given view model, and requestTimeoutMillis as the delay.
        StateNavigator.handleActivityResource(
            serviceCallThen,
            strBack,
            loadingDialog,
            this,
            ActionDispatcher(28, viewModel, this),
            requestTimeoutMillis
        )
    }

    /**
     * backTarget is stored in both branches, so hiding the icon still changes what
     * onClickFragmentBack would call.
     */
    fun setBackButtonVisible(strBack: String, canBack: Boolean) {
        if (canBack) {
            backTarget = strBack
            binding.ivBack.visibility = View.VISIBLE
        } else {
            backTarget = strBack
            binding.ivBack.visibility = View.GONE
        }
    }

    /**
     * Sets every bar before the given step to 100 and never clears any. For example, 4 fills bars
     * 0 to 2 and leaves bar 3 unchanged, while 1 or any unlisted value changes nothing.
     */
    fun updateProgress(step: Int) {
        when (step) {
            2 -> {
                progressBars[0].progress = 100
            }

            3 -> {
                progressBars[0].progress = 100
                progressBars[1].progress = 100
            }

            4 -> {
                progressBars[0].progress = 100
                progressBars[1].progress = 100
                progressBars[2].progress = 100
            }
        }
    }

    /**
     * For example, currentStep 3 gives "3/4 Steps". No bounds are applied, so values above 4 show
     * as they are.
     */
    fun updateStepLabel() {
        binding.tvSteps.text = "$currentStep/$totalSteps Steps"
    }

    /**
     * Sets the title text of the steps screen.
     */
    fun setTitleText(message: String) {
        binding.tvTitle.text = message
    }
}
