package m

import android.app.LocaleManager
import android.os.LocaleList
import androidx.annotation.RequiresApi

/** The app's own locales as the platform keeps them (API 33 and up). */
@RequiresApi(33)
object m_2 {
    @JvmStatic
    fun a(localeManager: Any): LocaleList = (localeManager as LocaleManager).applicationLocales

    @JvmStatic
    fun b(localeManager: Any, locales: LocaleList) {
        (localeManager as LocaleManager).applicationLocales = locales
    }
}
