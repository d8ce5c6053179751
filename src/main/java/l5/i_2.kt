package l5

import android.app.Application
import android.graphics.Point
import android.net.Uri
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.m0_2
import androidx.lifecycle.viewModelScope
import app.pdf.edit.FormEditBuilders
import app.pdf.edit.FormEditSetters
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import n4.f0_2
import n5.PdfDocumentResult
import n5.PdfState
import n5.SearchError
import androidx.pdf.models.FormEditInfo

/**
 * Document of the PDF viewer: [c] opens it and [f] is its state; [a] keeps what survives a restart,
 * among it the form edits made so far ([j], under "formEditInfos"); [a] with a document applies a
 * form edit to it.
 */
class i_2(application: Application, handle: SavedStateHandle) : AndroidViewModel(application) {

    @JvmField
    val a = m0_2(handle)

    @JvmField
    val f = MutableStateFlow<PdfState?>(null)

    @Suppress("UNCHECKED_CAST")
    @JvmField
    val j: MutableList<FormEditInfo> = (a.a("formEditInfos") as? List<FormEditInfo>)?.toMutableList() ?: ArrayList()

    /** Opens the PDF at [uri] with [password] (null when it has none). */
    fun c(uri: Uri, password: String?) {
        viewModelScope.launch {
            f.value = try {
                PdfDocumentResult(withContext(Dispatchers.IO) { f0_2.open(getApplication(), uri, password) })
            } catch (e: Exception) {
                SearchError(e)
            }
        }
    }

    /** Applies form edit [edit] to [document]. */
    suspend fun a(document: f0_2, edit: FormEditInfo) {
        val builder = FormEditBuilders.newBuilder(edit.type, edit.pageNumber, edit.widgetIndex)
        when (edit.type) {
            FormEditInfo.EDIT_TYPE_CLICK -> edit.clickPoint?.let { point ->
                FormEditSetters.setClickPoint(builder, Point(point.x.roundToInt(), point.y.roundToInt()))
            }
            FormEditInfo.EDIT_TYPE_SET_INDICES ->
                FormEditSetters.setSelectedIndices(builder, IntArray(edit.selectedIndexCount) { edit.getSelectedIndexAt(it) })
            FormEditInfo.EDIT_TYPE_SET_TEXT -> FormEditSetters.setText(builder, edit.text)
        }
        val record = builder.build()
        document.r { it.applyFormEdit(edit.pageNumber, record) }
    }
}
