/*
 * Consumes API results for the profile screen, and the fixed kind picks the branch. Kind 0 reads
 * the in-app link response and stores each URL on the activity. Any other kind fills the profile
 * header from the customer profile response and then requests the in-app URLs through the view
 * model. Both branches dismiss the loading dialog on error or success, ignore EmptyInstance, and
 * write fields only when responseCode is 0.
 */
package app.callbacks

import app.network.ApiError
import app.network.ApiResult
import app.network.ApiSuccess
import app.network.EmptyInstance
import com.torlano.models.CustomerProfileResponse
import com.torlano.models.InAppURLResponse
import com.torlano.ui.ActivityProfile

class ProfileResponseHandler(
    private val owner: ActivityProfile,
    private val kind: Int
) : Function1<Any?, Any?> {

    override fun invoke(apiResult: Any?) {

        when (kind) {
            0 -> {
                when (val result = apiResult as ApiResult<*>) {
                    // EmptyInstance leaves the loading dialog showing; only an error or a success
                    // closes it.
                    EmptyInstance -> {}
                    is ApiError -> {
                        owner.loadingDialog.dismissDialog()
                    }

                    is ApiSuccess -> {
                        owner.loadingDialog.dismissDialog()
                        val data = result.data as InAppURLResponse
                        // A non-zero code leaves earlier URLs untouched. With null data, every URL
                        // is set to null.
                        if (data.responseCode == 0) {
                            owner.privacyPolicyUrl = data.data?.privacyPolicyUrl
                            owner.termsAndConditionsUrl = data.data?.termsAndConditionsUrl
                            owner.aboutUsUrl = data.data?.aboutUsUrl
                            owner.grievanceRedressalPolicyUrl =
                                data.data?.grievanceRedressalPolicyUrl
                            owner.contactUsUrl = data.data?.contactUsUrl
                            owner.faqUrl = data.data?.faqUrl
                            owner.lendingPartnerUrl = data.data?.lendingPartnerUrl
                            owner.deleteAccountUrl = data.data?.deleteAccountUrl
                        }
                    }
                }
            }
            else -> {
                when (val result = apiResult as ApiResult<*>) {
                    EmptyInstance -> {}
                    is ApiError -> {
                        owner.loadingDialog.dismissDialog()
                    }

                    is ApiSuccess -> {
                        owner.loadingDialog.dismissDialog()
                        val response = result.data as CustomerProfileResponse

                        // A non-zero code skips both the header update and the follow-up URL
                        // request.
                        if (response.responseCode == 0) {
                            // toString on a null name produces the text "null", not an empty
                            // string.
                            owner.binding.userName.text = response.response?.name.toString()
                            val title = response.response?.name.toString()
                            // Initials: first letter of the first and last words of the name
                            owner.binding.userInitials.text =
                                title.trim().split("\\s+".toRegex()).let { parts ->
                                    when {
                                        // For a blank name, the split yields one empty part, so
                                        // firstOrNull gives an empty result. For example, "ab cd
                                        // ef" becomes AE, and a null name, turned into "null",
                                        // becomes N.
                                        parts.isEmpty() -> ""
                                        parts.size == 1 -> parts[0].firstOrNull()
                                            ?.uppercaseChar()?.toString() ?: ""

                                        else ->
                                            parts.first().first().uppercaseChar()
                                                .toString() + parts.last().first().uppercaseChar()
                                                .toString()
                                    }
                                }
                            owner.binding.userEmail.text = response.response?.email.toString()
                            // The code and number are joined with no separator.
                            owner.binding.userPhone.text =
                                response.response?.countryCode + response.response?.phone

                            // This is issued only after the header is filled, so the link request
                            // follows a successful profile load.
                            owner.viewModel.getInAppURLs(owner.authToken)
                        }
                    }
                }
            }
        }
    }
}
