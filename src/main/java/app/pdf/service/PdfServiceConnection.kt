package app.pdf.service

import ai.syvevia.faceclient.utils.IntentHelper
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.net.Uri
import android.os.Build
import android.os.IBinder
import androidx.pdf.service.PdfDocumentServiceImpl
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import pdfremote.IPdfDocument
import pdfremote.PdfDocumentProxy
import requests.PendingRequest
import java.util.UUID
import java.util.concurrent.ConcurrentLinkedQueue

/**
 * A [ServiceConnection] to [PdfDocumentServiceImpl] that keeps track of the connection state
 * and exposes the connected [IPdfDocument] through [getDocument].
 */
internal class PdfServiceConnection(private val context: Context) : ServiceConnection {

    private val state = MutableStateFlow<ServiceState>(DocumentIdle)
    private val pendingRequests = ConcurrentLinkedQueue<PendingRequest>()
    // Set once the service has been disconnected.
    private var disconnected = false

    /**
     * Requests an [IPdfDocument] instance to be fetched from a [Context] object.
     */
    suspend fun bind(documentUri: Uri?) {
        // The random suffix gives each bind a distinct intent, so calls do not share one binding.
        val intent =
            Intent(context, PdfDocumentServiceImpl::class.java).also { intent: Intent ->
                val uri = "${documentUri}_${UUID.randomUUID()}"
                // From Q the identifier is set directly; earlier releases encode it into the
                // intent data instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    IntentHelper.setIdentifier(intent, uri)
                } else {
                    intent.data = Uri.parse("id://$uri")
                }
            }
        // Suspends until onServiceConnected publishes a document; if the service never connects,
        // this never returns.
        context.bindService(intent, this, Context.BIND_AUTO_CREATE)
        // Prevent execution until a Service connection has been successfully established.
        state.first { it is DocumentConnected }
    }

    /**
     * Closes the connected document and unbinds from the service, if connected.
     */
    fun disconnect() {
        // Acts only while connected, so a second call finds the idle state and does nothing.
        if (state.value is DocumentConnected) {
            // Read the document before resetting state, since getDocument returns null once idle.
            val document = getDocument()
            state.value = DocumentIdle
            document?.closeDocument()
            context.unbindService(this)
        }
    }

    /**
     * Returns PdfDocument: Service object cast to an IPdfDocument instance or null
     */
    fun getDocument(): IPdfDocument? {
        return (state.value as? DocumentConnected)?.document
    }

    override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
        val document = service?.let {
            // A binder from the same process yields the interface directly; otherwise calls go
            // through a proxy over the binder.
            val localInterface = it.queryLocalInterface(IPdfDocument.DESCRIPTOR) as? IPdfDocument
            localInterface ?: PdfDocumentProxy().also { proxy -> proxy.remote = it }
        }
        // Publishing the connected state releases callers suspended in bind.
        state.value = DocumentConnected(document!!)
    }

    override fun onServiceDisconnected(name: ComponentName?) {
        disconnected = true
        state.value = DocumentIdle
        // Runs only when no pending request is still in progress.
        if (pendingRequests.none { it.isInProgress() }) {
            disconnect()
        }
    }
}
