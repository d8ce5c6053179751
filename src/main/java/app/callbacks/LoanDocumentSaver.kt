/*
 * Decodes a base64 PDF from a successful loan document result, writes it to a new file in the
 * activity's cache directory and then opens it on the main thread. Any failure, including a result
 * that is not ApiSuccess, is caught and only printed.
 */
package app.callbacks

import android.util.Base64
import com.torlano.models.LoanDocumentResponse
import com.torlano.ui.ActivityLoanSummary
import app.network.ApiResult
import app.network.ApiSuccess
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

class LoanDocumentSaver(
    private val kind: Int,
    private val document: ApiResult<*>,
    private val aRespectively: ActivityLoanSummary
)  {
    suspend fun save() {
        try {
            val base64 = ((document as ApiSuccess<*>).data as LoanDocumentResponse).content
            val bytes = Base64.decode(base64, Base64.DEFAULT)
            // Kind 0 names the file loan_kfa_ and any other kind sanction_letter_; the millisecond
            // timestamp gives each save its own file.
            val prefix = if (kind == 0) "loan_kfa_" else "sanction_letter_"
            val file = File(aRespectively.cacheDir, "${prefix}${System.currentTimeMillis()}.pdf")
            file.writeBytes(bytes)
            // Only openPdf is moved to the main dispatcher; the decode and the write run in
            // whatever context called save.
            withContext(Dispatchers.Main) {
                aRespectively.openPdf(file)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
