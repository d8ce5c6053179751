/*
 * Listens for checked changes, and the fixed kind picks the action. Kind 0 tints the track of
 * binding.secondary, and kind 1 tints binding.primary. In both cases the track gets the primary
 * colour when checked and black otherwise, and the thumb stays white. Any other kind forwards the
 * event to the Chip's g0 when it is non-null.
 */
package app.callbacks

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.KeyEvent
import android.widget.CompoundButton
import android.widget.Switch
import com.google.android.material.chip.Chip
import com.torlano.R
import com.torlano.ui.ActivityCommunicationPreferences

class SwitchTintListener(
    private val target: KeyEvent.Callback,
    private val kind: Int
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        when (kind) {
            0 -> {
                val activity = (target as ActivityCommunicationPreferences)
                // The colour follows isChecked of the button that fired, not the tinted switch's
                // own state.
                val color =
                    if (isChecked) activity.getColor(R.color.primary_color) else activity.getColor(
                        R.color.black
                    )
                (activity.binding.secondary as Switch).trackTintList =
                    ColorStateList.valueOf(color)
                (activity.binding.secondary as Switch).thumbTintList =
                    ColorStateList.valueOf(Color.WHITE)
            }
            1 -> {
                val activity = (target as ActivityCommunicationPreferences)
                val color =
                    if (isChecked) activity.getColor(R.color.primary_color) else activity.getColor(
                        R.color.black
                    )
                (activity.binding.primary as Switch).trackTintList =
                    ColorStateList.valueOf(color)
                (activity.binding.primary as Switch).thumbTintList =
                    ColorStateList.valueOf(Color.WHITE)
            }
            else -> {
                // The cast throws if the target is not a Chip. A null g0 makes this a no-op.
                val delegate = (target as Chip).g0
                delegate?.onCheckedChanged(buttonView, isChecked)
            }
        }
    }
}
