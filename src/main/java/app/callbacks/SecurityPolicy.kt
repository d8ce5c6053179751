package app.callbacks

import app.network.ApiResult
import com.torlano.ui.ActivityLoanSummary
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * The coroutine block that saves a loan document fetched for the loan summary screen and opens
 * it: kind 0 is the KFA, any other kind the sanction letter (see LoanDocumentSaver). The
 * continuation is the one the block was created with; callers pass null.
 */
class SecurityPolicy(
    val document: ApiResult<*>,
    val summary: ActivityLoanSummary,
    val continuation: Continuation<Unit>?,
    val kind: Int
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        LoanDocumentSaver(kind, document, summary).save()
    }
}
