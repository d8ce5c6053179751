/*
 * Routes clicks from many screens through one View.OnClickListener: the action number picks a
 * branch, and target is cast to the object that branch needs, so a mismatched pair fails with
 * ClassCastException only when the view is clicked. Form branches check input in a fixed order and
 * show a MessageBar for the first failed check. When input is valid, they disable the button and
 * pass a request to the target's view model. Other branches start activities, run dialog callbacks
 * before dismissing, or toggle input widgets. Every value outside 0 to 16 falls to the
 * password-toggle branch, and no state is kept beyond the two constructor values.
 */
package app.aadhaar

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.pdf.view.ToolBoxView

import app.documents.PdfSource
import app.inputs.ClearableInput
import app.inputs.PasswordToggle
import app.inputs.StatusRefresher
import app.messages.MessageBar
import app.search.PdfSession
import app.storage.PreferenceStore

import com.google.android.material.datepicker.n
import com.torlano.R
import com.torlano.models.MobileNumberRequest
import com.torlano.models.UpdateLocationUpdateRequest
import com.torlano.models.UpdatePANRequest
import com.torlano.ui.ActivityBankAccountDetails
import com.torlano.ui.ActivityEligibilityCheck
import com.torlano.ui.ActivityPaymentFailure
import com.torlano.ui.ActivityRepayment
import com.torlano.ui.ActivityWelcome
import com.torlano.ui.LoanStatementDetailsActivity
import com.torlano.ui.LoanStepsActivity
import com.torlano.ui.MobileNumberActivity
import com.torlano.ui.PdfActivity
import com.torlano.ui.WebViewActivity
import com.torlano.utils.BusinessLogicException
import com.torlano.utils.ErrorDialogFragment
import com.torlano.utils.AppLog
import com.torlano.utils.ExceptionEventProcessor
import com.torlano.utils.NoSuggestionsEditText
import com.torlano.utils.PhoneValidator
import com.torlano.utils.SuccessDialogFragment

import io.sentry.y3_2

import java.util.Objects

/**
 * Each instance is bound to one action and one target for its whole life; both are read on every
 * click and never reassigned.
 */
class ActionClickListener2(
    val `action`: Int,
    val `target`: Any
) : View.OnClickListener {
  override fun onClick(v: View?) {
    when (action) {
      0 -> {
        // The button is disabled before the launch so repeated taps cannot open several web views;
        // DigiLockerFragment.onResume enables it again, and the catch block below enables it at
        // once if the launch throws.
        val fragment = target as DigiLockerFragment
        try {
          (fragment.binding!!.delegate as Button).isEnabled = false
          val intent = Intent(fragment.requireContext(), WebViewActivity::class.java)
          // The fragment's captchaBase64 field, filled from its "captcha_base64" argument in
          // onViewCreated, is sent as the "web_url" extra; if that argument was absent, the extra
          // is null.
          intent.putExtra("web_url", fragment.captchaBase64)
          fragment.startActivity(intent)
        } catch (e: Exception) {
          (fragment.binding!!.delegate as Button).isEnabled = true
          val message = fragment.getString(R.string.digilocker_webview, e.message)
          val errorContext = fragment.getString(R.string.digilocker_webview_context)
          // The launch failure is wrapped with a formatted message and a context string, so the
          // report carries both along with the original cause.
          val exception = BusinessLogicException(message, errorContext, e)
          // Reporting failures are ignored
          try {
            val userId = PreferenceStore(AppLog.appContext).getString("userId")
            y3_2.a(exception, ExceptionEventProcessor(userId, exception))
          } catch (e1: Exception) {
          }
        }
      }
      1 -> {
        val fragment = target as PanVerificationFragment
        val panNumber = (fragment.binding!!.editText as EditText).text.toString()
        val checked = (fragment.binding!!.checkBox as CheckBox).isChecked
        // Checks run in the order blank, format, consent, and only the first failure is shown, so
        // a blank number never reaches the regex and the consent box is asked for only once the
        // number is well formed.
        if (panNumber.isBlank()) {
          val message = fragment.resources.getString(R.string.enter_pan_number)
          MessageBar.make(fragment.binding!!.root as ConstraintLayout, message, -1).show()
        } else if (!Regex("^[A-Z]{3}P[A-Z][0-9]{4}[A-Z]$").matches(panNumber)) {
          // The pattern needs exactly ten characters: three uppercase letters, a literal P, a
          // letter, four digits and a letter. "ABCPE1234F" passes, "ABCDE1234F" fails at the
          // fourth character, and lowercase input always fails because nothing upper-cases it.
          val message = fragment.resources.getString(R.string.enter_valid_pan_number)
          MessageBar.make(fragment.binding!!.root as ConstraintLayout, message, -1).show()
        } else if (!checked) {
          val message = fragment.resources.getString(R.string.check_box_confirmation)
          MessageBar.make(fragment.binding!!.root as ConstraintLayout, message, -1).show()
        } else {
          (fragment.binding!!.button as Button).isEnabled = false
          // The button stays disabled and the loading dialog stays open after this branch; nothing
          // here enables or hides them again, and updatePAN is called only when authToken is
          // non-null.
          fragment.loadingDialog.showDialog()
          val request = UpdatePANRequest()
          request.pan = panNumber
          val authToken = fragment.authToken
          if (authToken != null) {
            fragment.viewModel.updatePAN(authToken, request)
          }
        }
      }
      2 -> {
        val dialog = target as RejectedCustomerDialog
        // The callback runs while the dialog is still shown, then the dialog closes; a null
        // callback just dismisses.
        dialog.callback?.invoke()
        dialog.dismiss()
      }
      3 -> {
        (target as n).o()
        // o() does not return normally
        throw NullPointerException()
      }
      4 -> {
        // As with the success dialog below, onRetry runs before dismiss, and a null onRetry only
        // closes the dialog.
        val dialog = target as ErrorDialogFragment
        dialog.onRetry?.invoke()
        dialog.dismiss()
      }
      5 -> {
        val dialog = target as SuccessDialogFragment
        dialog.onRetry?.invoke()
        dialog.dismiss()
      }
      6 -> {
        // showDropDown opens the suggestion list immediately, without waiting for the user to type
        // enough characters to reach the threshold.
        val details = target as ActivityBankAccountDetails
        (details.binding.etAccountHolderBank as AutoCompleteTextView).showDropDown()
      }
      7 -> {
        val check = target as ActivityEligibilityCheck
        // The eligibility flag is written with apply(), which saves in the background, before
        // LoanStepsActivity starts with the "fetch-pan" redirection; finishing keeps this screen
        // out of the back stack.
        val editor = PreferenceStore(check).preferences.edit()
        editor.putBoolean("isEligible", true)
        editor.apply()
        val intent = Intent(check, LoanStepsActivity::class.java)
        intent.putExtra("redirection", "fetch-pan")
        check.startActivity(intent)
        check.finish()
      }
      8 -> {
        val failure = target as ActivityPaymentFailure
        val intent = Intent(failure, ActivityRepayment::class.java)
        // CLEAR_TOP with SINGLE_TOP returns to an ActivityRepayment already in the task, removing
        // the activities above it and giving the intent to that instance instead of creating a new
        // one.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        failure.startActivity(intent)
        failure.finish()
      }
      9 -> {
        val welcome = target as ActivityWelcome
        // A network counts as usable only with both INTERNET and VALIDATED capabilities; a null
        // active network or null capabilities count as offline.
        val manager = welcome.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork = manager.activeNetwork
        val capabilities =
            if (activeNetwork != null) manager.getNetworkCapabilities(activeNetwork) else null
        // Only warns; the journey continues without a validated connection
        if (capabilities == null ||
            !capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) ||
            !capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {
          val message = welcome.resources.getString(R.string.no_internet_connection)
          MessageBar.make(welcome.binding.root as ConstraintLayout, message, -1).show()
        }
        // Only the exact string "REPEAT_CUSTOMER_JOURNEY" takes this branch; any other value, null
        // included, creates customer state instead.
        if (welcome.customerJourneyType == "REPEAT_CUSTOMER_JOURNEY") {
          // Location is submitted only when both coordinates are set; if either is null, nothing
          // is submitted.
          if (welcome.latitude != null && welcome.longitude != null) {
            welcome.submitLocation()
          }
          // Once a fix was taken (locationPending), the permission and location chain is not run again.
          if (!welcome.locationPending) {
            welcome.requestNextPermission()
          }
        } else {
          val authToken = welcome.authToken
          if (!authToken.isNullOrEmpty()) {
            // Both location fields are sent as null on this path.
            val request = UpdateLocationUpdateRequest(null, null)
            welcome.viewModel.createCustomerState(authToken, request)
          } else {
            // A null or empty token is reported through AppLog and shown as a toast, and no
            // request is made.
            val message = welcome.getString(R.string.xcc_auth_missing)
            val errorContext = welcome.getString(R.string.permission_xcc_auth_context)
            AppLog.reportError(message, errorContext)
            Toast.makeText(welcome, "Authentication token is missing!", Toast.LENGTH_SHORT).show()
          }
        }
      }
      10 -> {
        val activity = target as LoanStatementDetailsActivity
        // The page opens with the contact-us header string, and its URL comes from the activity's
        // contactUsUrl.
        activity.startActivity(
            Intent(activity, WebViewActivity::class.java)
                .putExtra("header", activity.resources.getString(R.string.contact_us_header))
                .putExtra("web_url", activity.contactUsUrl))
      }
      11 -> {
        val activity = target as MobileNumberActivity
        // Trimmed so surrounding spaces do not fail phone validation or reach the request.
        val mobileNumber =
            (activity.binding.input as NoSuggestionsEditText).text.toString().trim()
        val manager = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork = manager.activeNetwork
        // The order is connectivity, then the consent checkbox, then phone format. Every path that
        // passes connectivity returns explicitly, so only the offline cases reach the no-internet
        // message at the end.
        if (activeNetwork != null) {
          val capabilities = manager.getNetworkCapabilities(activeNetwork)
          if (capabilities != null &&
              capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
              capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {
            if (!(activity.binding.checkBox as CheckBox).isChecked) {
              val message = activity.resources.getString(R.string.check_box_confirmation)
              MessageBar.make(activity.binding.root as ConstraintLayout, message, -1).show()
              return
            }
            if (!PhoneValidator.isValidPhone(mobileNumber)) {
              val message = activity.resources.getString(R.string.enter_valid_mobile)
              MessageBar.make(activity.binding.root as ConstraintLayout, message, -1).show()
              return
            }
            // The number goes out with "+91" as a separate country-code field; the button is
            // disabled before sendOTP, so further taps do nothing while it stays disabled.
            val request = MobileNumberRequest(mobileNumber, "+91")
            (activity.binding.button as Button).isEnabled = false
            activity.viewModel.sendOTP(request)
            return
          }
        }
        val message = activity.resources.getString(R.string.no_internet_connection)
        MessageBar.make(activity.binding.root as ConstraintLayout, message, -1).show()
      }
      12 -> (target as PdfActivity).finish()
      13 -> {
        val toolBox = target as ToolBoxView
        // A listener set on the tool box takes precedence; the annotate handling below runs only
        // when a0 is null, and only if W is also non-null.
        val listener = toolBox.a0
        if (listener != null) {
          listener.onClick(toolBox)
        } else {
          val source = toolBox.W
          if (source != null) {
            val context = toolBox.context
            val uri = (source as PdfSource).uri
            Objects.requireNonNull(context)
            Objects.requireNonNull(uri)
            // Only used to check that some app can annotate the document
            val intent = Intent("android.intent.action.ANNOTATE")
            intent.addCategory(Intent.CATEGORY_DEFAULT)
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            intent.setDataAndType(uri, "application/pdf")
            // When no installed activity handles the probe intent, toolBox.b() runs and nothing is
            // launched.
            if (intent.resolveActivity(context.packageManager) != null) {
              // W is read again rather than reusing source; if it has become null by now, the
              // click does nothing.
              val currentSource = toolBox.W
              if (currentSource != null) {
                val annotateIntent: Intent
                val startContext: Context
                try {
                  annotateIntent = toolBox.a((currentSource as PdfSource).uri)
                  startContext = toolBox.context
                } catch (e: Exception) {
                  // Only NullPointerException and ActivityNotFoundException thrown while building
                  // the intent are handled, by calling toolBox.b() and returning; any other
                  // exception propagates out of onClick.
                  if (e !is NullPointerException && e !is ActivityNotFoundException) {
                    throw e
                  }
                  toolBox.b()
                  return
                }
                try {
                  // A failure to start the annotating activity is swallowed, so the click ends
                  // with no message.
                  startContext.startActivity(annotateIntent)
                } catch (e: Exception) {
                }
              }
            } else {
              toolBox.b()
            }
          }
        }
      }
      14 -> (target as PdfSession).setState(false)
      15 -> {
        val clearable = target as ClearableInput
        val editText = clearable.editText
        if (editText != null) {
          val text = editText.text
          // A null Editable is left alone, but refreshIconState still runs afterwards.
          text?.clear()
          clearable.refreshIconState()
        }
      }
      16 -> (target as StatusRefresher).attachAnchorView()
      else -> {
        // Every action without its own branch lands here, so for those values the target must be a
        // PasswordToggle.
        val toggle = target as PasswordToggle
        val editText = toggle.editText
        if (editText != null) {
          // Keep the cursor where it was after switching the transformation
          val selectionEnd = editText.selectionEnd
          val current = toggle.editText
          // A field masked by PasswordTransformationMethod is unmasked by clearing the method; any
          // other state, including a different transformation, becomes masked on this click.
          if (current != null && current.transformationMethod is PasswordTransformationMethod) {
            toggle.editText!!.transformationMethod = null
          } else {
            toggle.editText!!.transformationMethod = PasswordTransformationMethod.getInstance()
          }
          // selectionEnd is -1 when the field has no selection, and setSelection rejects negative
          // positions, so the cursor is restored only for 0 or more.
          if (selectionEnd >= 0) {
            toggle.editText!!.setSelection(selectionEnd)
          }
          toggle.refreshIconState()
        }
      }
    }
  }
}
