/*
 * Shows the bank details passed in as intent extras: bank name, masked account number and IFSC.
 * Confirming opens LoanAggrementActivity and closes this screen. The opaque "data" extra is
 * forwarded only when it was supplied. Back, whether the back gesture or onClickBack, just
 * finishes this screen.
 */
package com.torlano.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import androidx.activity.enableEdgeToEdge
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import com.torlano.R
import com.torlano.databinding.ActivitySuccessfullyVerifiedBinding
import com.torlano.utils.AppUtils

class ActivityAccountVerified : SecureBaseActivity() {
    private lateinit var binding: ActivitySuccessfullyVerifiedBinding

    private var data: String? = null
    private var bankName: String? = null
    private var accountNumber: String? = null
    private var ifsc: String? = null

    fun onClickBack(view: View) {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        WindowCompat.getInsetsController(window, window.decorView)
            .isAppearanceLightStatusBars = false
        binding = ActivitySuccessfullyVerifiedBinding.inflate(layoutInflater)
        setContentView(binding.root)
        onBackPressedDispatcher.addCallback(this) {
            finish()
        }
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main)) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }

        // Any missing extra reads as null. The matching text view is then set to null, and the
        // account number is passed to maskAccountNumber as null.
        data = intent.getStringExtra("data")
        bankName = intent.getStringExtra("bank_name")
        accountNumber = intent.getStringExtra("account_number")
        ifsc = intent.getStringExtra("ifsc")
        binding.txtIFSC.text = ifsc
        binding.txtAccountNumber.text = AppUtils.maskAccountNumber(accountNumber)
        binding.txtBankName.text = bankName
    }

    fun redirectToContinue(view: View) {
        // The button is disabled first so a second tap cannot start the agreement screen twice.
        binding.confirmAndVerifyBank.isEnabled = false
        val intent = Intent(this, LoanAggrementActivity::class.java)
        if (data != null) {
            intent.putExtra("data", data)
        }
        startActivity(intent)
        // Finishing here means back from the agreement screen does not return to this one.
        finish()
    }

    companion object {
        const val defaultValue = 0
    }
}
