package app.flow

import android.content.Context
import android.content.Intent
import android.widget.Toast
import com.torlano.R
import com.torlano.ui.PdfActivity
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import java.io.File

/**
 * Runs on the main thread once a loan document has been saved to the cache: the saved file opens
 * in the PDF screen under header; when saving failed (savedFile null) the user is told so. The
 * continuation is the one the block was created with; callers pass null.
 */
class PdfSavedHandler(
    val savedFile: File?,
    val context: Context,
    val header: String,
    val continuation: Continuation<Unit>?
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? {
        if (savedFile != null) {
            val intent = Intent(context, PdfActivity::class.java)
            intent.putExtra("pdf_path", savedFile.absolutePath)
            intent.putExtra("letter", header)
            context.startActivity(intent)
        } else {
            Toast.makeText(context, context.getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show()
        }
        return Unit
    }
}
