package app.coroutines.flow

import com.torlano.ui.SecureBaseActivity
import com.torlano.ui.SplashActivity
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * The coroutine block that an activity launches for its security check, chosen by kind: 2 runs
 * SecureBaseActivity's periodic check (checkSecurity), any other kind the splash screen's check
 * (checkSplashSecurity). The continuation is the one the block was created with; callers pass null.
 */
class SuspendTask(
    val target: Any,
    val continuation: Continuation<Unit>?,
    val kind: Int
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            2 -> (target as SecureBaseActivity).checkSecurity()
            else -> (target as SplashActivity).checkSplashSecurity()
        }
    }
}
