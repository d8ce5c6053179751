package fonts

import android.graphics.Typeface

/** Told the typeface once a requested font has loaded. */
interface FontCallback {
    fun onFontLoaded(typeface: Typeface)
}
