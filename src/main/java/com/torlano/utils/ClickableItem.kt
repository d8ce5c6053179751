/*
 * Holds a link's text, its display color and its click handler.
 */
package com.torlano.utils

data class ClickableItem(val text: String, val color: Int, val action: () -> Unit)
