/*
 * Shows the bank accounts held in StateNavigator.bankAccounts in a RecyclerView. It routes the
 * view model's replies to BankListResultHandler and the two buttons to BankListClickListener, each
 * told apart by an integer code. onCreate creates the loading dialog before the observers are
 * registered, reads the auth token, and builds the list. onResume rebuilds the adapter from the
 * current StateNavigator.bankAccounts value, so accounts changed while another screen was on top
 * appear on return.
 */
package com.torlano.ui

import app.callbacks.BankListClickListener
import app.callbacks.BankListResultHandler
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
 * Lists the saved bank accounts. Confirm sends the selected one to the workflow; "add new bank"
 * opens the account entry screen.
 */
@AndroidEntryPoint
class ActivityBankList : Hilt_ActivityBankList() {
    lateinit var binding: ActivityBankListBinding
    val viewModel by viewModels<BankListViewModel>()
    var authToken: String? = null
    var adapter: BankListAdapter? = null
    /**
     * Read once when the activity object is created. onCreate builds its adapter from this value,
     * while onResume reads StateNavigator again.
     */
    private val bankAccounts = StateNavigator.bankAccounts
    lateinit var loadingDialog: ProgressDialog
    var timeoutMillis: Long = 3000L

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

        // State replies route with the stored delay (0); error-report replies refresh it from the
        // module's timeout first (1); the use-this-account reply comes once (2).
        viewModel.getStateResponse.observe(this, Observer { BankListResultHandler(0, this).invoke(it) })
        viewModel.updateErrorMessageResponse.observe(this, Observer { BankListResultHandler(1, this).invoke(it) })
        viewModel.initiatePannydropResponse.observe(this, Observer { BankListResultHandler(2, this).invoke(it) })
        // When bankAccounts is null the adapter stays null and the list shows nothing until
        // onResume finds accounts.
        adapter = bankAccounts
            ?.let { BankListAdapter(it) }
        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        // Confirm uses the selected account (0); add-new-bank opens the account entry screen (1).
        binding.confirmAndVerifyBank.setOnClickListener(BankListClickListener(0, this))
        binding.btnAddNewBank.setOnClickListener(BankListClickListener(1, this))
    }


    override fun onDestroy() {
        super.onDestroy()
        loadingDialog?.dismissDialog()
    }

    /**
     * Also runs right after onCreate on first start, so the adapter is built twice then.
     * Add-new-bank is re-enabled here so it can be pressed again on return to this screen. A null
     * StateNavigator.bankAccounts keeps whatever adapter is already set.
     */
    override fun onResume() {
        super.onResume()
        binding.btnAddNewBank.isEnabled = true
        StateNavigator.bankAccounts?.let {
            adapter = BankListAdapter(it)
            binding.recyclerView.adapter = adapter
        }
    }

    companion object {
        const val NO_ID = 0
    }
}
