/*
 * Opens one of three links from the CKYC screen, picked by caseIndex: 0 opens the terms string, 1
 * the privacy policy, and any other value the data usage policy URL, each through the activity's
 * openLink.
 */
package app.callbacks

import com.torlano.R
import com.torlano.ui.ActivityCKYC

class CkycLinkOpener(
    @JvmField val ckycActivity: ActivityCKYC,
    @JvmField val caseIndex: Int
) : Function0<Any> {
    override fun invoke(): Any {
        when (caseIndex) {
            0 -> {
                ActivityCKYC.INITIAL_STATE
                ckycActivity.openLink(ckycActivity.getString(R.string.any_time_rupee_tnc))
            }
            1 -> {
                ActivityCKYC.INITIAL_STATE
                ckycActivity.openLink(ckycActivity.getString(R.string.any_time_rupee_privacy_policy))
            }
            else -> {
                ActivityCKYC.INITIAL_STATE
                ckycActivity.openLink(ckycActivity.getString(R.string.ckyc_data_usage_policy_url))
            }
        }
        // The return value is the same whichever link was opened.
        return zc.s_2.a
    }
}
