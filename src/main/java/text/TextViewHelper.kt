package text

import android.widget.TextView

/** Helps with one text view. */
class TextViewHelper(@JvmField val textView: TextView)
