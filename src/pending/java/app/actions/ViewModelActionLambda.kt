package app.actions

import app.network.ApiResult
import com.torlano.ui.PermissionActivity
import com.torlano.utils.ModuleLifecycleCallback
import com.torlano.viewmodel.PermissionViewModel

/**
 * What the state router asks of the permission screen (kind 18) while it follows the customer's
 * workflow: refreshing the state, reporting a step error and closing the screen once the next one
 * opens. result is the state response being routed.
 */
class ViewModelActionLambda(
    val viewModel: PermissionViewModel,
    val activity: PermissionActivity,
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
        viewModel.getState(message)
    }

    override fun onResult(result: String) {
    }

    override fun reportError(tag: String, message: String) {
        viewModel.updateErrorMessage(tag, message)
    }
}
