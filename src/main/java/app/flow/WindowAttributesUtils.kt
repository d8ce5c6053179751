package app.flow

import android.view.WindowManager

/** Window attribute settings for drawing edge to edge. */
object WindowAttributesUtils {
    /** Lets the window draw into a display cutout on the short edges of the screen (API 28+). */
    @JvmStatic
    fun adjust(attributes: WindowManager.LayoutParams) {
        attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
    }
}
