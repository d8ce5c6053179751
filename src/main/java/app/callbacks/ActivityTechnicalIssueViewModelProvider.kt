/*
 * Supplies the technical-issue activity's default view-model factory (kind 0), its view-model
 * store (kind 1) or its default creation extras (any other kind) when invoked.
 */
package app.callbacks

import com.torlano.ui.ActivityTechnicalIssue

class ActivityTechnicalIssueViewModelProvider(
    val activity: ActivityTechnicalIssue,
    val kind: Int
) : Function0<Any> {

    override fun invoke(): Any {
        return when (kind) {
            0 -> activity.defaultViewModelProviderFactory
            1 -> activity.viewModelStore
            else -> activity.defaultViewModelCreationExtras
        }
    }
}
