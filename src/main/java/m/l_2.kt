package m

import android.os.LocaleList

object l_2 {
    /** The locales of a comma-separated list of language tags, e.g. "en-IN,hi". */
    @JvmStatic
    fun a(languageTags: String?): LocaleList = LocaleList.forLanguageTags(languageTags)
}
