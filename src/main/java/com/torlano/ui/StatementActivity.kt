/*
 * Shows a paged statement of loan history. onCreate inflates the statement layout and checks that
 * five required views exist. It then wires a vertical RecyclerView to a StatementAdapter and asks
 * LoanHistoryViewModel for page 1, using the token stored under "xcc-auth". Results come back
 * through loanHistoryResponse, which is observed with a StatementResultHandler, and a scroll
 * listener built from the same layout manager is attached to the list. The fields currentPage,
 * isLoadingMore and isLastPage hold paging state, but onCreate neither reads nor writes them.
 */
package com.torlano.ui

import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.camera.CameraXController
import app.callbacks.DispatchingHandler
import app.callbacks.LiveDataFunctionObserver
import app.callbacks.StatementResultHandler
import app.dispatch.ActionDispatcher
import insets.Api30InsetsController
import insets.Api35InsetsController
import insets.ViewHandle as KeyboardController
import insets.LegacyInsetsController
import insets.ViewCompatInsets
import app.prefs.PreferenceStore
import app.ui.adapter.StatementAdapter
import app.views.ViewFinder
import com.google.android.material.card.MaterialCardView
import com.torlano.R
import com.torlano.models.LoanHistoryRequest
import com.torlano.viewmodel.LoanHistoryViewModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class StatementActivity : Hilt_StatementActivity() {
    // UI binding for this screen
    private lateinit var binding: CameraXController
    
    // Adapter for statement items
    lateinit var adapter: StatementAdapter
    
    // ViewModel for loan history data
    val viewModel: LoanHistoryViewModel by viewModels()

    // Loading dialog
    lateinit var loadingDialog: ActionDispatcher
    
    // Authorization token
    var authToken: String? = null
    
    // Contact-us URL from intent
    var contactUsUrl: String? = null
    
    // Pagination parameters
    var currentPage = 1
    // Number of items per page
    val pageSize = 50 
    
    // Flag to track if loading more items
    var isLoadingMore = false

    /**
     * Paging flag kept next to currentPage and isLoadingMore; it starts false and no code in this
     * class sets it.
     */
    var isLastPage = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Enable edge-to-edge display
        enableEdgeToEdge()
        // Light status bar appearance off, via the insets controller for this API level
        val decorView = window.decorView
        val keyboardController = KeyboardController(decorView)
        // SDK_INT picks the controller: API 35 and up uses Api35InsetsController, 30 to 34 uses
        // Api30InsetsController, and anything lower uses the legacy one. For example, API 33 takes
        // the Api30 path.
        val sdkInt = Build.VERSION.SDK_INT
        (if (sdkInt >= 35) Api35InsetsController(window, keyboardController)
        else if (sdkInt >= 30) Api30InsetsController(window, keyboardController)
        else LegacyInsetsController(window, keyboardController)).setAppearanceLightStatusBars(false)

        // Inflate layout
        val layoutInflater = layoutInflater
        // Inflated with no parent and attachToRoot false, so the root comes back detached and
        // later becomes the content view. It must be a ConstraintLayout, or the cast below throws
        // ClassCastException.
        val view = layoutInflater.inflate(R.layout.activity_statement_of_account, null, false)
        // i is set before every lookup, so when a lookup returns null it still holds the failing
        // ID. For example, a missing loanCard leaves i = R.id.loanCard, and the exception below
        // names that view.
        var i = R.id.btnBack
        val btnBack = ViewFinder.findChildViewById<ImageButton>(view, i)
        if (btnBack != null) {
            i = R.id.loanCard
            val loanCard = ViewFinder.findChildViewById<MaterialCardView>(view, i)
            if (loanCard != null) {
                val root = view as ConstraintLayout
                i = R.id.statementRecyclerView
                val statementRecyclerView = ViewFinder.findChildViewById<RecyclerView>(view, i)
                if (statementRecyclerView != null) {
                    i = R.id.topBackground
                    val topBackground = ViewFinder.findChildViewById<View>(view, i)
                    if (topBackground != null) {
                        i = R.id.tvApprovedLimitLabel
                        val tvApprovedLimitLabel = ViewFinder.findChildViewById<TextView>(view, i)
                        if (tvApprovedLimitLabel != null) {
                            // Only the root and the RecyclerView go into the binding; btnBack,
                            // loanCard, topBackground and tvApprovedLimitLabel are checked for
                            // presence but not kept.
                            this.binding = CameraXController(root, statementRecyclerView)
                            setContentView(root)
                            val main = findViewById<View>(R.id.main)
                            ViewCompatInsets.setOnApplyWindowInsetsListener(main, DispatchingHandler(17)) // Set window insets listener
                            // Initialize loading dialog
                            this.loadingDialog = ActionDispatcher(this, 1)
                            val preferenceStore = PreferenceStore(this) // Initialize preference store
                            // authToken may be null and is passed to getLoanHistory unchanged.
                            this.authToken = preferenceStore.get("xcc-auth") // Get authentication token
                            
                            try {
                                // getStringExtra yields null when the extra is absent; only a
                                // thrown exception sets the empty string instead.
                                contactUsUrl = intent.getStringExtra("contact_us_url")
                            } catch (e: Exception) {
                                contactUsUrl = ""
                            }
                            
                            // Setup RecyclerView
                            val layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) // RecyclerView layout manager
                            binding.recyclerView.layoutManager = layoutManager
                            adapter = StatementAdapter(StatementResultHandler(
                                this,
                                0
                            )) // Initialize adapter
                            binding.recyclerView.adapter = adapter
                            binding.recyclerView.addOnScrollListener(com.google.android.material.datepicker.k_2(layoutManager, this)) // Add scroll listener for pagination

                            // Load first page
                            val statementRequest = LoanHistoryRequest(1, pageSize) // Create loan history request
                            // The first request uses the literal page 1, not currentPage, and
                            // pageSize of 50 items.
                            viewModel.getLoanHistory(authToken, statementRequest) // Fetch loan history

                            // Observe loan history response
                            viewModel.loanHistoryResponse.observe(this, LiveDataFunctionObserver(StatementResultHandler(
                                this,
                                1
                            )))
                            // Success returns here; falling out of the nested checks means a
                            // required view was missing.
                            return
                        }
                    }
                }
            }
        }
        // getResourceName gives the full package:type/entry name for i, so the message identifies
        // the exact missing view.
        val name: String = view.resources.getResourceName(i)
        throw NullPointerException("Missing required view with ID: " + name)
    }

    /**
     * Handles back button click to return to previous screen.
     */
    fun onClickBack(view: View) {
        // Closes the screen straight away, with no history check.
        finish()
    }

    companion object {
        const val DEFAULT_ZERO = 0
    }
}
