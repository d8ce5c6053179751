package app.callbacks

import android.widget.CompoundButton
import com.google.android.material.chip.Chip

/**
 * The listener that a chip hands its checked changes on to (Material's private
 * `onCheckedChangeListener`), which SwitchTintListener's chip branch calls as `g0`.
 */
internal val Chip.g0: CompoundButton.OnCheckedChangeListener?
    get() = Chip::class.java.getDeclaredField("onCheckedChangeListener")
        .apply { isAccessible = true }
        .get(this) as CompoundButton.OnCheckedChangeListener?
