package app.callbacks

import com.torlano.ui.OTPActivity
import kotlin.jvm.internal.Lambda

/**
 * OTPActivity の ViewModel 生成用に factory / store / creation extras を
 * caseIndex に応じて返す 0 引数 lambda。
 */
class OtpViewModelSource(
    private val activity: OTPActivity,
    private val caseIndex: Int,
) : Lambda<Any?>(0), Function0<Any?> {

    /**
     * 0 gives the factory, 1 the store, and any other value the creation extras.
     */
    override fun invoke(): Any? = when (caseIndex) {
        0 -> activity.defaultViewModelProviderFactory
        1 -> activity.viewModelStore
        else -> activity.defaultViewModelCreationExtras
    }
}
