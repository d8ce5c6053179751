package app.bindings

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * The views of the DigiLocker fragment that it uses after inflation: the root layout and the
 * continue button (delegate).
 */
class FragmentDigilockerBinding(val root: ConstraintLayout, val delegate: View)
