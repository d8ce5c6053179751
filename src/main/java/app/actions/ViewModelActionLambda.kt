package app.actions

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import app.network.ApiResult
import com.torlano.utils.ModuleLifecycleCallback
import com.torlano.viewmodel.PermissionViewModel
import com.torlano.viewmodel.SplashViewModel

/**
 * What the state router asks of a screen while it follows the customer's workflow: refreshing the
 * state, reporting a step error and closing the screen once the next one opens. kind names the
 * screen: 18 the permission screen, 19 the splash screen. result is the state response being
 * routed.
 */
class ViewModelActionLambda(
    val viewModel: ViewModel,
    val activity: FragmentActivity,
    val result: ApiResult<*>,
    val kind: Int
) : ModuleLifecycleCallback {

    override fun isValid(): Boolean = !activity.isDestroyed

    override fun onCancel() {
    }

    override fun onComplete() {
    }

    override fun onDismiss() {
    }

    override fun onLoading() {
        activity.finish()
    }

    override fun onMessage(message: String) {
        when (kind) {
            19 -> (viewModel as SplashViewModel).getState(message)
            else -> (viewModel as PermissionViewModel).getState(message)
        }
    }

    override fun onResult(result: String) {
    }

    override fun reportError(tag: String, message: String) {
        when (kind) {
            19 -> (viewModel as SplashViewModel).updateErrorMessage(tag, message)
            else -> (viewModel as PermissionViewModel).updateErrorMessage(tag, message)
        }
    }
}
