/*
 * Formats dates, rupee amounts and masked account numbers, and saves a Base64-encoded PDF into the
 * public Downloads folder. savePdfToDownloads goes through MediaStore on API 29 and above and
 * writes a plain file below that. Both paths pass the open stream to writeBase64ToStream, and the
 * outcome is shown to the user as a toast.
 */
package com.torlano.utils

import android.content.ContentValues
import android.content.Context
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.util.Base64
import android.util.Base64InputStream
import android.widget.Toast

import java.io.ByteArrayInputStream
import java.io.File
import java.io.OutputStream
import java.text.SimpleDateFormat
import java.util.Locale

object AppUtils {
    @JvmStatic
    fun formatDate(inputDate: String): String {
        // Parse throws ParseException when the text does not start with a yyyy-MM-dd pattern, and
        // that exception reaches the caller.
        val inputFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        val outputFormat = SimpleDateFormat("dd-MM-yyyy", Locale.getDefault())
        val date = inputFormat.parse(inputDate)
        return outputFormat.format(date!!)
    }
    
    @JvmStatic
    fun formatRupee(amount: Double?): String {
        // A null amount prints as 0.00, and the separator follows the default locale with no
        // grouping, so 1234.5 gives "₹1234.50".
        return "₹${String.format("%.2f", amount ?: 0.0)}"
    }
    
    @JvmStatic
    fun maskAccountNumber(accountNumber: String?): String {
        // Null returns "", and text of four characters or fewer comes back unmasked; "12345678"
        // gives "****5678".
        if (accountNumber.isNullOrEmpty() || accountNumber.length <= 4) return accountNumber ?: ""
        return "*".repeat(accountNumber.length - 4) + accountNumber.substring(accountNumber.length - 4)
    }
    
    @JvmStatic
    fun savePdfToDownloads(context: Context, base64Pdf: String, fileName: String) {
        try {
            // The suffix check ignores case, so "Report.PDF" is kept as it is and "Report" becomes
            // "Report.pdf".
            val finalFileName = if (fileName.endsWith(".pdf", true)) fileName else "$fileName.pdf"
            
            // On API 29 and above, Downloads is reached through a MediaStore row rather than a
            // file path.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val resolver = context.contentResolver
                val contentValues = ContentValues().apply {
                    put(MediaStore.MediaColumns.DISPLAY_NAME, finalFileName)
                    put(MediaStore.MediaColumns.MIME_TYPE, "application/pdf")
                    put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS)
                }
                
                // Insert returns null when the row cannot be created, which ends the method after
                // an error toast.
                val uri = resolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, contentValues)
                
                if (uri == null) {
                    Toast.makeText(context, "Failed to create file", Toast.LENGTH_SHORT).show()
                    return
                }
                
                resolver.openOutputStream(uri)?.use { outputStream ->
                    writeBase64ToStream(base64Pdf, outputStream)
                }
            } else {
                val downloadsDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                if (!downloadsDir.exists()) downloadsDir.mkdirs()
                
                val outputFile = File(downloadsDir, finalFileName)
                // FileOutputStream truncates any file already at this name.
                outputFile.outputStream().use { outputStream ->
                    writeBase64ToStream(base64Pdf, outputStream)
                }
            }
            Toast.makeText(context, "PDF saved to Downloads", Toast.LENGTH_LONG).show()
        } catch (e: Exception) {
            // Any exception from either branch, including one raised while decoding the Base64,
            // ends up here.
            e.printStackTrace()
            Toast.makeText(context, "Error saving PDF", Toast.LENGTH_LONG).show()
        }
    }

    // Decodes the Base64 text and writes the raw bytes to the stream
    @JvmStatic
    fun writeBase64ToStream(base64: String, outputStream: OutputStream) {
        // Base64 text is ASCII, so UTF-8 gives one byte per character.
        val bytes = base64.toByteArray(Charsets.UTF_8)
        val byteStream = ByteArrayInputStream(bytes)
        // The use block closes only the decoder, so the caller keeps ownership of outputStream.
        Base64InputStream(byteStream, Base64.DEFAULT).use { decoder ->
            val buffer = ByteArray(8192)
            while (true) {
                val read = decoder.read(buffer)
                // A read of -1 marks the end of the decoded data.
                if (read == -1) break
                outputStream.write(buffer, 0, read)
            }
            outputStream.flush()
        }
    }
}
