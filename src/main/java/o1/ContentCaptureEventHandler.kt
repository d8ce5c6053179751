/*
 * Two-argument callback that passes each id and captured node straight to the content capture
 * manager's d method and returns nothing.
 */
package o1

import androidx.compose.ui.contentcapture.AndroidContentCaptureManager
import e2.CapturedNode
import kotlin.jvm.internal.Lambda
import nd.Function2

class ContentCaptureEventHandler(private val manager: AndroidContentCaptureManager) :
    Lambda<Unit>(2),
    Function2<Int, CapturedNode, Unit> {
    override fun invoke(id: Int, event: CapturedNode) {
        manager.d(id, event)
    }
}
