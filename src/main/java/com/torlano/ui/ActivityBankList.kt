package com.torlano.ui

import app.ui.adapter.BankListAdapter
import android.os.Bundle
import android.util.Log
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.snackbar.Snackbar
import com.torlano.R
import com.torlano.databinding.ActivityBankListBinding
import com.torlano.utils.StateNavigator
import com.torlano.viewmodel.BankListViewModel
import dagger.hilt.android.AndroidEntryPoint
import app.dispatch.ActionDispatcher as ProgressDialog
import prefs.PreferenceStore

/**
 * Lists the saved bank accounts and routes "add new bank" by loan term and lender type. Some
 * routes go straight to verification, others first request a penny drop.
 */
@AndroidEntryPoint
class ActivityBankList : Hilt_ActivityBankList() {
    lateinit var binding: ActivityBankListBinding
    private val viewModel by viewModels<BankListViewModel>()
    private var authToken: String? = null
    private var adapter: BankListAdapter? = null
    /**
     * This is read once when the activity is created. onResume reads StateNavigator.bankAccounts
     * again to show later changes.
     */
    private val bankAccounts = StateNavigator.bankAccounts
    private lateinit var loadingDialog: ProgressDialog
    private var delayMillis: Long = 3000L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = false
        binding = ActivityBankListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main)) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }

        loadingDialog = ProgressDialog(this, 1)

        authToken = PreferenceStore(this).getString("xcc-auth")

        PreferenceStore(this).getString("google_advertising_id")

        viewModel.getStateResponse.observe(this, Observer { state ->
            when (state) {
                is PannydropState.SUCCESS -> {
                    loadingDialog?.dismissDialog()
                    Snackbar.make(binding.root, state.message, Snackbar.LENGTH_SHORT).show()
                    // Only this title leads on to verification. Other success titles just show the
                    // message.
                    when (state.title.uppercase()) {
                        "PENNY_DROP_INITIATE" -> {
                            Logger.Companion.d(
                                "MainActivity",
                                "State - PENNY_DROP_INITIATE detected"
                            )
                            StateNavigator.setCurrentState(state)
                            redirectTo(ScreenNavigationUtils.BankVerification)

                        }
                    }
                }

                is PannydropState.FAILED -> {
                    loadingDialog?.dismissDialog()
                    Snackbar.make(binding.root, state.message, Snackbar.LENGTH_SHORT).show()

                }

                is PannydropState.ERROR -> {
                    Log.e("ERROR", state.message)
                    loadingDialog?.dismissDialog()
                    Snackbar.make(binding.root, state.message, Snackbar.LENGTH_SHORT).show()

                }

                is PannydropState.LOADING -> {
                }

                else -> {}
            }
        })

        //Update message handler
        viewModel.updateErrorMessageResponse.observe(this, Observer { errorMessage ->
            when (errorMessage) {
                is ErrorState.SUCCESS -> {
                    StateNavigator.setCurrentState(PannydropState.SUCCESS(errorMessage.message))

                    if (StateNavigator.getCurrentState()?.successResult == true) {
                        redirectTo(ScreenNavigationUtils.BankList)
                    } else {
                        redirectTo(ScreenNavigationUtils.BankList)
                    }

                }

                is ErrorState.ERROR -> {
                    StateNavigator.setCurrentState(PannydropState.NO_RECORD(errorMessage.message))

                    redirectTo(ScreenNavigationUtils.HandleFailure)
                }
            }
        })

        // Observe penny drop response
        viewModel.initiatePannydropResponse.observe(this, Observer { pannyResult ->
            when (pannyResult) {
                is PannydropResponse.PannydropSuccess -> {
                    // In this flow LENDER_STATUS gets the status and STATECODE gets the title.
                    PreferenceStore(this).saveString(
                        "LENDER_STATUS",
                        pannyResult.pannydropResponse.status
                    )

                    PreferenceStore(this).saveString(
                        "STATECODE",
                        pannyResult.pannydropResponse.title
                    )
                    val currentState = PannydropState.SUCCESS(
                        pannyResult.pannydropResponse.message,
                        pannyResult.pannydropResponse.actionText,
                        pannyResult.pannydropResponse.title
                    )
                    StateNavigator.setCurrentState(currentState)
                    // A successful penny-drop start here leads to the account details entry
                    // screen.
                    redirectTo(ScreenNavigationUtils.BankAccountDetails)

                }

                is PannydropResponse.PannydropNoRecord -> {
                    loadingDialog?.dismissDialog()
                    Snackbar.make(binding.root, pannyResult.message, Snackbar.LENGTH_SHORT).show()

                }

                is PannydropResponse.PannydropError -> {
                    Snackbar.make(binding.root, pannyResult.message, Snackbar.LENGTH_SHORT).show()
                }
            }
        })
        // With no accounts the adapter stays null and the list shows nothing until onResume finds
        // some.
        adapter = bankAccounts
            ?.let { BankListAdapter(it) }
        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.confirmAndVerifyBank.setOnClickListener {
            redirectTo(ScreenNavigationUtils.APBA)

        }
        binding.btnAddNewBank.setOnClickListener {

            // Both values are uppercased, so the comparisons below against uppercase literals
            // ignore the stored case.
            val lenderType = PreferenceStore(this).getString("LENDER_TYPE").uppercase()
            val loanTerm = PreferenceStore(this).getString("LOANTERM").uppercase()

            // A long loan term wins over any lender type and always uses title "13".
            if (loanTerm.uppercase() == "LONG") {
                val BANK_ADD = 13
                // The lender type travels as the message and the route code as the title.
                val state = PannydropState.SUCCESS(lenderType,null,BANK_ADD.toString())
                StateNavigator.setCurrentState(state)
                redirectTo(ScreenNavigationUtils.BankVerification)
            } else {
                if (lenderType.isNotEmpty()) {
                    when (lenderType) {
                        "MAHAGAON" -> {
                            // This lender uses title "102".
                            val LOAN_CREATE = 102
                            val state = PannydropState.SUCCESS(lenderType,null,LOAN_CREATE.toString())
                            StateNavigator.setCurrentState(state)
                            redirectTo(ScreenNavigationUtils.BankVerification)

                        }

                        "KKFIN" -> {
                            val debtTypes = "KKFIN"
                            if(!debtTypes.isNullOrEmpty()){
                                // For this lender the title is the lender name itself.
                                val state = PannydropState.SUCCESS(lenderType,null,debtTypes.toString())
                                StateNavigator.setCurrentState(state)
                                redirectTo(ScreenNavigationUtils.BankVerification)

                            }

                        }

                        "PKCAPITAL" -> {
                            val debtTypes = "PKCAPITAL"
                            if(!debtTypes.isNullOrEmpty()){
                                val state = PannydropState.SUCCESS(lenderType,null,debtTypes.toString())
                                StateNavigator.setCurrentState(state)
                                redirectTo(ScreenNavigationUtils.BankVerification)
                            }
                        }

                        else -> {
                            // Any other lender needs a penny-drop request first. Its success
                            // observer then opens the account details screen.
                            authToken?.let {
                                loadingDialog?.showDialog()
                                viewModel.initiatePanny(it)
                            }
                        }
                    }
                }else{
                    // With no lender type a penny drop is requested for every loan term.
                    when(loanTerm.uppercase()) {
                        "MEDIUM" -> {

                            authToken?.let {
                                loadingDialog?.showDialog()
                                viewModel.initiatePanny(it)
                            }

                        }

                        else -> {
                            authToken?.let {
                                loadingDialog?.showDialog()
                                viewModel.initiatePanny(it)
                            }
                        }
                    }
                }
            }
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        loadingDialog?.dismissDialog()
    }

    override fun onResume() {
        super.onResume()
        // The add button is enabled again each time this screen returns to the foreground.
        binding.btnAddNewBank.isEnabled = true
        // The adapter is rebuilt so that accounts added on other screens appear.
        StateNavigator.bankAccounts?.let {
            adapter = BankListAdapter(it)
            binding.recyclerView.adapter = adapter
        }
    }

}
