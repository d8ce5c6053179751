/*
 * Shows a step inside LoanStepsActivity as a Hilt fragment. It builds its component manager lazily
 * and checks the injected component type once on attach. onCreateView inflates the layout and
 * requires five views to exist, throwing with the name of the first one missing. onViewCreated
 * updates the host's progress, title and back button, stores the "captcha_base64" argument, and
 * wires the continue button to ActionClickListener2 action 0. The binding lives from onCreateView
 * to onDestroyView, and onResume enables the button that the click handler disables before opening
 * the web view.
 */
package app.aadhaar

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import app.bindings.FragmentDigilockerBinding
import app.streams.FileStreams
import app.components.ComponentManagerHolder
import app.storage.PreferenceStore
import app.support.HiltSupport
import app.views.ViewLookup
import com.torlano.R
import com.torlano.ui.LoanStepsActivity
import dagger.hilt.android.internal.managers.g_2
import dagger.hilt.android.internal.managers.j_2

class DigiLockerFragment : Fragment(), ComponentManagerHolder {
  var componentContext: j_2? = null

  /**
   * When true, getContext still returns the component context after the host context is gone; the
   * value is taken from FileStreams when the component context is first built.
   */
  var disableGetContextFix: Boolean = false

  /**
   * Volatile so that a manager published under componentLock is seen by other threads in the
   * unlocked first check of componentManager.
   */
  @Volatile
  var generatedComponentManager: g_2? = null

  var binding: FragmentDigilockerBinding? = null

  /**
   * Copied from the "captcha_base64" argument and read by ActionClickListener2 action 0 as the
   * "web_url" extra.
   */
  var captchaBase64: String? = null

  val componentLock: Any = Any()

  /**
   * Makes the component check run once, even though both onAttach overloads can be called for the
   * same attach.
   */
  var injected: Boolean = false

  override val defaultViewModelProviderFactory: ViewModelProvider.Factory
    get() {
      return HiltSupport.createDefaultViewModelFactory(this, super.defaultViewModelProviderFactory)
    }

  override fun componentManager(): Any {
    // Double-checked creation: at most one manager is built per fragment, and the lock is taken
    // only while the field is still null.
    if (generatedComponentManager == null) {
      synchronized(componentLock) {
        if (generatedComponentManager == null) {
          generatedComponentManager = g_2(this)
        }
      }
    }
    return generatedComponentManager!!.a()
  }

  override fun getContext(): Context? {
    if (super.getContext() == null && !disableGetContextFix) {
      return null
    }
    initializeComponentContext()
    return componentContext
  }

  fun initializeComponentContext() {
    // Built once from the host context; later calls keep the first instance and the first flag
    // value.
    if (componentContext == null) {
      componentContext = j_2(super.getContext(), this)
      disableGetContextFix = FileStreams.isGetContextFixDisabled(super.getContext())
    }
  }

  override fun onAttach(context: Context) {
    super.onAttach(context)
    initializeComponentContext()
    if (!injected) {
      injected = true
      // Nothing to inject; the cast only checks the component type
      componentManager() as DigiLockerFragmentInjector
    }
  }

  override fun onAttach(activity: Activity) {
    super.onAttach(activity)
    val contextTemp: j_2? = componentContext
    HiltSupport.checkState(contextTemp == null || g_2.c(contextTemp) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.")
    initializeComponentContext()
    if (!injected) {
      injected = true
      componentManager() as DigiLockerFragmentInjector
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    activity?.let { PreferenceStore(it).getString("xcc-auth") }
    activity?.let { PreferenceStore(it).getString("google_advertising_id") }
  }

  override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
    val baseInflater = super.onGetLayoutInflater(savedInstanceState)
    val j2 = j_2(baseInflater, this)
    // Views inflated for this fragment get a context built from the base inflater and this
    // fragment, not the plain host context.
    return baseInflater.cloneInContext(j2)
  }

  override fun onResume() {
    // The continue button is disabled by its click handler before the web view starts, so enabling
    // it here makes it usable again after the user returns.
    super.onResume()
    (binding!!.delegate as Button).isEnabled = true
  }

  override fun onViewCreated(
    view: View,
    savedInstanceState: Bundle?,
  ) {
    // Each host update uses a safe cast, so under any other host activity these calls are skipped
    // without error.
    val activity1 = activity as? LoanStepsActivity
    if (activity1 is LoanStepsActivity) {
      activity1.updateProgress(2)
    }
    val activity2 = activity as? LoanStepsActivity
    if (activity2 is LoanStepsActivity) {
      activity2.setTitleText(resources.getString(R.string.enter_aadhaar_number))
    }
    val activity3 = activity as? LoanStepsActivity
    if (activity3 is LoanStepsActivity) {
      activity3.setBackButtonVisible("", false)
    }
    val args = arguments
    if (args != null) {
      // A missing bundle or key leaves captchaBase64 unchanged, which is null on a fresh instance.
      val captchaBase64 = args.getString("captcha_base64")
      if (captchaBase64 != null) {
        try {
          this.captchaBase64 = captchaBase64
        } catch (e: Exception) {
        }
      }
    }
    (binding!!.delegate as Button).setOnClickListener(
        ActionClickListener2(action = 0, target = this))
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View? {
    val root = inflater.inflate(R.layout.fragment_digilocker, container, false)
    // The id of the view checked last, reported when it is missing
    var missingId = R.id.btnContinue
    // Lookups are nested, and missingId is set just before each one. For example, if cardHeader is
    // absent, missingId already holds R.id.cardHeader and the exception names it. Only the root
    // and btnContinue go into the binding; the other views are only checked for presence.
    val btnContinue = ViewLookup.findChild(root, R.id.btnContinue) as Button?
    if (btnContinue != null) {
      missingId = R.id.cardCkycDetails
      if (ViewLookup.findChild(root, R.id.cardCkycDetails) as CardView? != null) {
        missingId = R.id.cardHeader
        if (ViewLookup.findChild(root, R.id.cardHeader) as CardView? != null) {
          missingId = R.id.tvCompleteKYC
          if (ViewLookup.findChild(root, R.id.tvCompleteKYC) as TextView? != null) {
            missingId = R.id.tvVerifyYourAadhaarDetails
            if (ViewLookup.findChild(root, R.id.tvVerifyYourAadhaarDetails) as TextView? != null) {
              val layout = root as ConstraintLayout
              binding = FragmentDigilockerBinding(layout, btnContinue)
              return layout
            }
          }
        }
      }
    }
    // getResourceName gives the full package:type/entry name of the missing view for the exception
    // message.
    val resourceName = root.resources.getResourceName(missingId)
    throw NullPointerException("Missing required view with ID: ".plus(resourceName))
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // After this, any binding!! access throws NullPointerException until onCreateView builds a new
    // binding.
    binding = null
  }
}
