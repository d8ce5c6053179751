package app.documents

import android.net.Uri

/** The PDF document shown in the viewer, by its content uri. */
class PdfSource(val uri: Uri)
