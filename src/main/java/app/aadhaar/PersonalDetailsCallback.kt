/*
 * Applies one-shot API results to the personal details fragment, and the integer kind chosen at
 * construction picks the branch. Each branch first calls take() on the SingleUseValue, and a null
 * from take() means nothing happens. Kind 0 fills the form spinners from loan metadata, and kind 1
 * applies an email verification result. Every other kind hands a customer-state result to
 * StateNavigator.handleFragmentResource, together with fragment.retryDelay and a new
 * ActionDispatcher. In kinds 0 and 1, ApiLoading shows fragment.loadingDialog, while success and
 * error dismiss it before touching the views.
 */
package app.aadhaar

import android.widget.ArrayAdapter
import app.dispatch.ActionDispatcher
import app.network.ApiError
import app.network.ApiLoading
import app.network.ApiResult
import app.network.ApiSuccess
import com.torlano.R
import com.torlano.models.CustomerStateResponse
import com.torlano.models.EmailValidationResponse
import com.torlano.models.LoanMetaDataResponse
import com.torlano.utils.SingleUseValue
import com.torlano.utils.StateNavigator

/**
 * The kind must match the payload type of v, because each branch casts v without checking it.
 */
class PersonalDetailsCallback(val fragment: PersonalDetailsFragment, val kind: Int): (Any) -> Any {
    override fun invoke(v: Any): Any {
        when (this.kind) {
            // If the response carries no data, the dialog is still dismissed but the spinners keep
            // whatever adapters they had.
            0 -> {
                (v as SingleUseValue<ApiResult<LoanMetaDataResponse>>).take()
                    ?.let { result ->
                        when (result) {
                            is ApiSuccess<LoanMetaDataResponse> -> {
                                fragment.loadingDialog.dismissDialog()
                                result.data.data?.let { response ->
                                    fragment.maritalList = response.maritalStatus
                                    // map keeps the order, so spinner position i shows
                                    // maritalList[i].value, and a selected position indexes
                                    // straight into the stored list.
                                    val maritalStatusAdapter = ArrayAdapter(
                                        fragment.requireContext(),
                                        R.layout.spinner_item_value,
                                        response.maritalStatus.map { it.value }
                                    )
                                    // Every spinner uses the project layout for the closed view
                                    // and the platform's simple_spinner_dropdown_item for the open
                                    // list.
                                    maritalStatusAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                                    fragment.binding!!.spinnerMaritalStatus.adapter = maritalStatusAdapter

                                    fragment.empTypeList = response.employmentType
                                    val employemntTypeAdapter = ArrayAdapter(
                                        fragment.requireContext(),
                                        R.layout.spinner_item_value,
                                        response.employmentType.map { it.value }
                                    )
                                    employemntTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                                    fragment.binding!!.spinnerIncomeType.adapter = employemntTypeAdapter

                                    // This has to be assigned before the adapter below, because
                                    // the adapter reads fragment.incomeRangeList rather than
                                    // response.monthlyIncomeRange.
                                    fragment.incomeRangeList = response.monthlyIncomeRange
                                    val incomeTypeAdapter = ArrayAdapter(
                                        fragment.requireContext(),
                                        R.layout.spinner_item_value,
                                        fragment.incomeRangeList.map { it.value }
                                    )
                                    incomeTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                                    fragment.binding!!.spinnerIncomeRange.adapter = incomeTypeAdapter
                                    // Of the spinners set here, only the income range spinner gets
                                    // an item-selected listener.
                                    fragment.binding!!.spinnerIncomeRange.onItemSelectedListener = ProcessingCoroutine()

                                    //loan purpose
                                    val loanPurposeAdapter = ArrayAdapter(
                                        fragment.requireContext(),
                                        R.layout.spinner_item_value,
                                        response.loanPurpose
                                    )
                                    loanPurposeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                                    fragment.binding!!.spinnerLoanPurpose.adapter = loanPurposeAdapter

                                    // These relation labels are fixed here, not taken from the
                                    // response, and both reference spinners show the same six
                                    // options.
                                    val relations = listOf("Father","Mother","Friend","Spouse","Sibling","Others")
                                    val relationAdapter = ArrayAdapter(
                                        fragment.requireContext(),
                                        R.layout.spinner_item_value,
                                        relations
                                    )
                                    relationAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                                    fragment.binding!!.spinnerRelationWithReference.adapter = relationAdapter
                                    // The two reference spinners share the relations list, but
                                    // each gets its own adapter instance.
                                    val secondRelationAdapter = ArrayAdapter(
                                        fragment.requireContext(),
                                        R.layout.spinner_item_value,
                                        relations
                                    )
                                    secondRelationAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                                    fragment.binding!!.spinnerRelationWithReferenceTwo.adapter = secondRelationAdapter
                                }
                            }

                            is ApiError -> {
                                fragment.loadingDialog.dismissDialog()
                                // A null responseMessage is shown as "Unknown error".
                                fragment.showSnackbar(result.responseMessage ?: "Unknown error")
                            }

                            is ApiLoading -> {
                                fragment.loadingDialog.showDialog()
                            }
                        }
                    }
            }

            // Kind 1 either locks the email field as verified or leaves it editable and re-enables
            // the verify button.
            1 -> {
                (v as SingleUseValue<ApiResult<EmailValidationResponse>>).take()
                    ?.let { result ->
                        when (result) {
                            is ApiSuccess<EmailValidationResponse> -> {
                                fragment.loadingDialog.dismissDialog()
                                // A null isVerified is handled like false and takes the
                                // invalid-email path.
                                if (result.data.isVerified == true) {
                                    // The field is disabled, made unfocusable and has its cursor
                                    // hidden, so the verified address can no longer be edited.
                                    fragment.isSubmitting = true
                                    fragment.binding!!.etEmail.isEnabled = false
                                    fragment.binding!!.etEmail.isFocusable = false
                                    fragment.binding!!.etEmail.isCursorVisible = false
                                    fragment.binding!!.btnVerifyEmail.isEnabled = false
                                    // The button stays disabled and its label is changed to the
                                    // verifed string.
                                    fragment.binding!!.btnVerifyEmail.text = fragment.resources.getString(R.string.verifed)
                                } else {
                                    fragment.showSnackbar(fragment.resources.getString(R.string.invalid_email))
                                    fragment.binding!!.btnVerifyEmail.isEnabled = true
                                }
                            }

                            is ApiError -> {
                                fragment.loadingDialog.dismissDialog()
                                fragment.binding!!.btnVerifyEmail.isEnabled = true
                                // Unlike kind 0, this passes responseMessage with no fallback
                                // text.
                                fragment.showSnackbar(result.responseMessage)
                            }

                            is ApiLoading -> {
                                fragment.loadingDialog.showDialog()
                            }
                        }
                    }
            }

            // A success updates retryDelay before handleFragmentResource runs, so the value
            // passed below is the new one. With no server timeout it becomes 3000 ms.
            2 -> {
                (v as SingleUseValue<ApiResult<CustomerStateResponse>?>).take()
                    ?.let { result ->
                        if (result is ApiSuccess) {
                            // falls back to 3 seconds when the server sends no timeout
                            fragment.retryDelay = result.data.response?.data?.module?.timeout ?: 3000L
                        }

                        // The loading dialog and view model are read from the fragment on each
                        // result, so each call uses the instances the fragment holds at that
                        // moment.
                        val loadingDialog = fragment.loadingDialog
                        val model = fragment.viewModel
                        // ActionDispatcher 17 asks for the customer state again on retry. It is
                        // handed over together with retryDelay.
                        StateNavigator.handleFragmentResource(result, fragment.authToken, loadingDialog, fragment,
                            ActionDispatcher(17, model, fragment), fragment.retryDelay)
                    }
            }

            // Unlike kind 2, this branch never updates retryDelay and uses whatever an earlier
            // response left.
            3 -> {
                (v as SingleUseValue<ApiResult<CustomerStateResponse>?>).take()
                    ?.let { result ->
                        val loadingDialog = fragment.loadingDialog
                        val model = fragment.viewModel
                        StateNavigator.handleFragmentResource(result, fragment.authToken, loadingDialog, fragment,
                            ActionDispatcher(17, model, fragment), fragment.retryDelay)
                    }
            }

            else -> {
                (v as SingleUseValue<ApiResult<CustomerStateResponse>?>).take()
                    ?.let { result ->
                        if (result is ApiSuccess) {
                            // falls back to 3 seconds when the server sends no timeout
                            fragment.retryDelay = result.data.response?.data?.module?.timeout ?: 3000L
                        }

                        // Any kind other than 0, 1 and 3 lands here and behaves the same as kind
                        // 2; for example, kind 4 also refreshes retryDelay.
                        val loadingDialog = fragment.loadingDialog
                        val model = fragment.viewModel
                        StateNavigator.handleFragmentResource(result, fragment.authToken, loadingDialog, fragment,
                            ActionDispatcher(17, model, fragment), fragment.retryDelay)
                    }
            }
        }
        // Every path returns Unit, including when take() yields null.
        return Unit
    }
}
