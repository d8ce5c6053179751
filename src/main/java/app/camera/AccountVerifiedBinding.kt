package app.camera

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.button.MaterialButton

/** The payment-success screen's views that the screen fills in. */
class AccountVerifiedBinding(
    @JvmField val root: ConstraintLayout,
    @JvmField val amountText: TextView,
    @JvmField val button: MaterialButton,
    @JvmField val dateText: TextView,
    @JvmField val idText: TextView
)
