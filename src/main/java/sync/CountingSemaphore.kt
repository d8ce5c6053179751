package sync

import android.view.View
import com.google.android.material.button.MaterialButton

/** The views of the eligibility-check screen: its root and the allow-access button. */
class CountingSemaphore(@JvmField val root: View, @JvmField val button: MaterialButton)
