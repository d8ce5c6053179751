/*
 * Shows the signed-in user's bank accounts. onCreate binds views by hand, requests bank details
 * with the stored auth token, and observes the response on the view model. The bound views are
 * held in a RoleDispatcher built from the root layout, a details binding and a RecyclerView. The
 * list goes through a CompositeListAdapter that starts empty. Both the response observer and the
 * back-press callback are BankAccountsObserver instances, told apart by their second argument.
 */
package com.torlano.ui

import a8.ActivityBankListBinding
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.card.MaterialCardView
import com.torlano.R
import com.torlano.viewmodel.BankAccountsViewModel
import app.dispatch.ActionDispatcher
import app.callbacks.BankAccountsObserver
import app.callbacks.DispatchingHandler
import app.callbacks.LiveDataFunctionObserver
import io.sentry.internal.debugmeta.RoleDispatcher
import insets.Api30InsetsController
import insets.Api35InsetsController
import insets.ViewHandle as FunctionAdapter2
import insets.LegacyInsetsController
import insets.ViewCompatInsets
import s6.FileUtils
import androidx.viewbinding.ViewBindings as ViewFinder
import app.ui.adapter.CompositeListAdapter
import z2.PreferenceStore
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class BankAccountsActivity : Hilt_BankAccountsActivity() {
    val viewModel: BankAccountsViewModel by viewModels()
    /**
     * Assigned in onCreate only after all required views are found. Code below casts binding.X to
     * RecyclerView.
     */
    lateinit var binding: RoleDispatcher
    /**
     * Built with an empty list, so the RecyclerView shows nothing until the observed response is
     * handled.
     */
    lateinit var adapter: CompositeListAdapter
    lateinit var loadingDialog: ActionDispatcher
    /**
     * Read from the "xcc-auth" preference and passed to getBankDetails.
     */
    var authToken: String? = null

    fun onClickBack(view: View) {
        // finish closes only this screen and returns to whatever started it.
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        val currentWindow = window
        val keyboardController = FunctionAdapter2(window.decorView)
        val sdkInt = Build.VERSION.SDK_INT
        // Picks a controller by API level: 35 and up, 30 to 34, or lower. For example, API 31 gets
        // Api30InsetsController.
        val windowInsetsController = if (sdkInt >= 35) {
            Api35InsetsController(currentWindow, keyboardController)
        } else if (sdkInt >= 30) {
            Api30InsetsController(currentWindow, keyboardController)
        } else {
            LegacyInsetsController(currentWindow, keyboardController)
        }
        windowInsetsController.setAppearanceLightStatusBars(false)
        // Bind the layout's views by hand; a missing view is reported by its resource name.
        val view = layoutInflater.inflate(R.layout.item_bank_account, null, false)
        // missingId tracks lookups in the outer layout, and missingDetailsId tracks lookups in the
        // included details view. Each throw names the one for the view that failed.
        var missingId = R.id.bankCard
        // The labeled run separates the two failure paths. A failed details lookup throws inside
        // with missingDetailsId. A failed outer lookup after the details succeed jumps out via
        // return@missingView to the final throw. For example, a missing recyclerView throws naming
        // R.id.recyclerView.
        run missingView@{
            if ((ViewFinder.findChildViewById(view, R.id.bankCard) as MaterialCardView?) != null) {
                missingId = R.id.btnBack
                if ((ViewFinder.findChildViewById(view, R.id.btnBack) as ImageButton?) != null) {
                    missingId = R.id.includeItemDeatilsInfo
                    // The three text views below are searched inside this included view, not the
                    // root.
                    val detailsView = ViewFinder.findChildViewById<View>(view, R.id.includeItemDeatilsInfo)
                    if (detailsView != null) {
                        var missingDetailsId = R.id.txtAccountNumber
                        val txtAccountNumber =
                            ViewFinder.findChildViewById(detailsView, R.id.txtAccountNumber) as TextView?
                        if (txtAccountNumber != null) {
                            missingDetailsId = R.id.txtBankName
                            val txtBankName = ViewFinder.findChildViewById(detailsView, R.id.txtBankName) as TextView?
                            if (txtBankName != null) {
                                missingDetailsId = R.id.txtIFSC
                                val txtIfsc = ViewFinder.findChildViewById(detailsView, R.id.txtIFSC) as TextView?
                                if (txtIfsc != null) {
                                    // The included view must be a LinearLayout, or this cast
                                    // throws ClassCastException.
                                    val detailsLayout = detailsView as LinearLayout
                                    val detailsBinding = ActivityBankListBinding(txtAccountNumber, txtBankName, txtIfsc, 5)
                                    val rootLayout = view as ConstraintLayout
                                    missingId = R.id.recyclerView
                                    val recyclerView = ViewFinder.findChildViewById(view, R.id.recyclerView) as RecyclerView?
                                    if (recyclerView != null) {
                                        missingId = R.id.topBackground
                                        if (ViewFinder.findChildViewById<View>(view, R.id.topBackground) != null) {
                                            missingId = R.id.tvApprovedLimitLabel
                                            if ((ViewFinder.findChildViewById(view, R.id.tvApprovedLimitLabel) as TextView?) != null) {
                                                missingId = R.id.txtBankAccounts
                                                if ((ViewFinder.findChildViewById(view, R.id.txtBankAccounts) as TextView?) != null) {
                                                    missingId = R.id.txtBankDetails
                                                    if ((ViewFinder.findChildViewById(view, R.id.txtBankDetails) as TextView?) != null) {
                                                        missingId = R.id.txtDefaultAccount
                                                        if ((ViewFinder.findChildViewById(view, R.id.txtDefaultAccount) as TextView?) != null) {
                                                            // Built only after every outer lookup succeeds.
                                                            // tvApprovedLimitLabel and the other text labels are
                                                            // checked for presence but not kept.
                                                            binding = RoleDispatcher(rootLayout, detailsBinding, recyclerView, 8)
                                                            setContentView(rootLayout)
                                                            // R.id.main is resolved after setContentView, so it
                                                            // must exist in the content view.
                                                            ViewCompatInsets.setOnApplyWindowInsetsListener(
                                                                findViewById<View>(R.id.main),
                                                                DispatchingHandler(9)
                                                            )
                                                            authToken = PreferenceStore(this@BankAccountsActivity).getValue("xcc-auth")
                                                            loadingDialog = ActionDispatcher(this, 1)
                                                            adapter = CompositeListAdapter(2, emptyList())

                                                            (binding.X as RecyclerView).layoutManager =
                                                                LinearLayoutManager(this@BankAccountsActivity)
                                                            (binding.X as RecyclerView).adapter = adapter

                                                            // The request is started before observing. LiveData
                                                            // still delivers its latest value once this active
                                                            // observer is attached, so an early response is not
                                                            // lost.
                                                            viewModel.getBankDetails(authToken)
                                                            viewModel.getBankAccountsResponse.observe(
                                                                this@BankAccountsActivity,
                                                                LiveDataFunctionObserver(BankAccountsObserver(this, 1))
                                                            )

                                                            // Back presses go through this lifecycle-bound
                                                            // callback rather than through onClickBack.
                                                            FileUtils.registerBackCallback(
                                                                onBackPressedDispatcher, this, BankAccountsObserver(this, 0)
                                                            )
                                                            return
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    // Reached when all details views were found but a later outer
                                    // lookup failed. It skips the details throw so the final throw
                                    // reports missingId instead.
                                    return@missingView
                                }
                            }
                        }
                        // Reached only when one of the three details lookups returned null.
                        throw NullPointerException(
                            "Missing required view with ID: " + detailsView.resources.getResourceName(missingDetailsId)
                        )
                    }
                }
            }
        }
        // Covers failures in the outer layout, including a missing bankCard, btnBack or included
        // details view.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    companion object {
        const val DEFAULT_INT = 0
    }
}
