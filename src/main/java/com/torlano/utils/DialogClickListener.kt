/*
 * Routes dialog clicks by kind: 0 invokes target as a WelcomeAction; any other kind writes the
 * clicked index into target's IntRef element.
 */
package com.torlano.utils

import android.content.DialogInterface
import app.callbacks.WelcomeAction
import kotlin.jvm.internal.Ref

class DialogClickListener(
    private val kind: Int,
    private val target: Any,
) : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface?, element: Int) {
        when (kind) {
            0 -> (target as WelcomeAction).invoke()
            else -> (target as Ref.IntRef).element = element
        }
    }
}
