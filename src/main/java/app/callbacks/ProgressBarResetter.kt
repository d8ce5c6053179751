/*
 * Sets progress to 100 on the leading progress bars of LoanStepsActivity, with mode deciding how
 * many.
 */
package app.callbacks

import com.torlano.ui.LoanStepsActivity

class ProgressBarResetter(
    private val activity: LoanStepsActivity,
    private val mode: Int
) : Runnable {

    override fun run() {
        when (mode) {
            0, 1, 2, 3 -> activity.run {
                activity.progressBars[0].progress = 100
            }
            4 -> activity.run {
                activity.progressBars[0].progress = 100
                activity.progressBars[1].progress = 100
            }
            else -> activity.run {
                activity.progressBars[0].progress = 100
                activity.progressBars[1].progress = 100
                activity.progressBars[2].progress = 100
            }
        }
    }
}
