/*
 * Adapts a ClickableItem to a span: a click runs its action, and the text draws underlined in the
 * item's color.
 */
package com.torlano.utils

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

class ClickableItemSpan(private val item: ClickableItem) : ClickableSpan() {
    override fun onClick(widget: View) {
        item.action()
    }
    override fun updateDrawState(ds: TextPaint) {
        ds.isUnderlineText = true
        ds.color = item.color
    }
}
