/*
 * Reacts to animation events, with kind fixing both the type that target is cast to and the action
 * taken. Kind 0 treats target as a SplashActivity and launches a SuspendTask in its lifecycle
 * scope, but only while the activity is neither finishing nor destroyed. Kind 1 treats target as a
 * PdfView, and any other kind treats it as an AnimationToggle and switches it off. Start and
 * repeat events are ignored, and a target of the wrong type for its kind throws ClassCastException
 * when the animation ends.
 */
package app.callbacks

import android.animation.Animator
import androidx.lifecycle.lifecycleScope
import androidx.pdf.view.PdfView
import animation.AnimationToggle
import app.coroutines.flow.SuspendTask
import com.torlano.ui.SplashActivity
import kotlinx.coroutines.launch

class AnimatorCallback(
    val kind: Int,
    val target: Any
) : Animator.AnimatorListener {

    override fun onAnimationStart(animation: Animator) {
    }

    override fun onAnimationRepeat(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {
        when (kind) {
            0 -> {
                val activity = target as SplashActivity
                if (!activity.isFinishing && !activity.isDestroyed) {
                    activity.lifecycleScope.launch(block = SuspendTask(activity, null, 3))
                }
            }
            1 -> {
                val pdfView = target as PdfView
                pdfView.f(0)
                pdfView.x()
                pdfView.j()
            }
            else -> {
                (target as AnimationToggle).setActive(false)
            }
        }
    }

    override fun onAnimationCancel(animation: Animator) {
        // Only kind 1 reacts to cancellation; it makes the same calls as on end except x(), and
        // the other kinds do nothing.
        when (kind) {
            1 -> {
                val pdfView = target as PdfView
                pdfView.f(0)
                pdfView.j()
            }
        }
    }
}
