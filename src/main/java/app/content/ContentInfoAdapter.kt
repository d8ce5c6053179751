package app.content

import android.content.ClipData
import android.view.ContentInfo

/** Reads a platform ContentInfo (API 31 and up). */
class ContentInfoAdapter(val info: ContentInfo) {
    val clip: ClipData get() = info.clip
    val source: Int get() = info.source
    val flags: Int get() = info.flags
}
