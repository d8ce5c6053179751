package com.torlano.ui

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.pdf.PdfRenderer
import android.os.Bundle
import android.os.ParcelFileDescriptor
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.activity.enableEdgeToEdge
import androidx.core.content.FileProvider
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.aadhaar.ActionClickListener2
import com.torlano.R
import com.torlano.databinding.ActivityPdfBinding
import com.torlano.utils.StateNavigator
import java.io.File

/**
 * In-app viewer of a saved loan document: extra pdf_path is the file, extra letter its title.
 * Pages are drawn one by one as they scroll into view; the share button hands the file to a PDF
 * app of the user's choice. A file that is missing or cannot be drawn (damaged, or locked with a
 * password) leaves only that choice.
 */
class PdfActivity : SecureBaseActivity() {

    companion object {
        const val DEFAULT_ZERO = 0
    }

    lateinit var binding: ActivityPdfBinding

    private var fileDescriptor: ParcelFileDescriptor? = null

    private var renderer: PdfRenderer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        binding = ActivityPdfBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main)) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }

        binding.txtHeader.text = intent.getStringExtra("letter")
        binding.btnBack.setOnClickListener(ActionClickListener2(12, this))

        val file = intent.getStringExtra("pdf_path")?.let { File(it) }?.takeIf { it.isFile }
        if (file == null) {
            binding.btnOpenExternal.visibility = View.GONE
            binding.txtMessage.visibility = View.VISIBLE
            return
        }
        binding.btnOpenExternal.setOnClickListener {
            // The file stays in the app's cache; the viewer gets a read grant on a content URI.
            val uri = FileProvider.getUriForFile(this, "$packageName.fileprovider", file)
            StateNavigator.openPdfWithExternalApp(this, uri)
        }
        try {
            val descriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
            fileDescriptor = descriptor
            val pdfRenderer = PdfRenderer(descriptor)
            renderer = pdfRenderer
            binding.pageList.layoutManager = LinearLayoutManager(this)
            binding.pageList.adapter = PageAdapter(pdfRenderer)
        } catch (e: Exception) {
            // IOException for a damaged file, SecurityException for a password-protected one.
            binding.txtMessage.visibility = View.VISIBLE
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        renderer?.close()
        fileDescriptor?.close()
    }

    /** One image per page, drawn at the screen's width when it is bound. */
    private inner class PageAdapter(private val pdfRenderer: PdfRenderer) :
        RecyclerView.Adapter<PageHolder>() {

        override fun getItemCount(): Int = pdfRenderer.pageCount

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageHolder {
            val image = ImageView(parent.context)
            image.layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            image.adjustViewBounds = true
            image.setPadding(0, 0, 0, resources.getDimensionPixelSize(R.dimen.screens_page_gap))
            return PageHolder(image)
        }

        override fun onBindViewHolder(holder: PageHolder, position: Int) {
            // The renderer opens one page at a time; use closes it before the next bind.
            pdfRenderer.openPage(position).use { page ->
                val width = resources.displayMetrics.widthPixels
                val height = (width.toLong() * page.height / page.width).toInt()
                val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                bitmap.eraseColor(Color.WHITE)
                page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                holder.image.setImageBitmap(bitmap)
            }
        }
    }

    private class PageHolder(val image: ImageView) : RecyclerView.ViewHolder(image)
}
