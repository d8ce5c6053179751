/*
 * Click listener for ActivityLoanSummary that asks its view model to start a document request.
 * Kind 0 calls initiateKFA and any other value calls initiateSansionLetter. Both branches first
 * build a LoanSummaryRequest with buildLoanSummaryRequest, read the activity's authToken, and pass
 * both to the view model.
 */
package app.callbacks;

import android.view.View;

import com.torlano.models.LoanSummaryRequest;
import com.torlano.ui.ActivityLoanSummary;
import com.torlano.viewmodel.LoanSummaryViewModel;

public final class KfaClickListener implements View.OnClickListener {
    public final int kind;
    public final ActivityLoanSummary summary;

    public KfaClickListener(ActivityLoanSummary activityLoanSummary, int i) {
        this.kind = i;
        this.summary = activityLoanSummary;
    }


    @Override
    public final void onClick(View v) {
        switch (this.kind) {
            case 0:
                int i = ActivityLoanSummary.defaultPosition;
                ActivityLoanSummary activityLoanSummary = this.summary;
                LoanSummaryRequest request = activityLoanSummary.buildLoanSummaryRequest();
                // A null request or a null token ends the click silently, with no view-model call
                // and no message to the user.
                if (request != null) {
                    String str = activityLoanSummary.authToken;
                    if (str != null) {
                        activityLoanSummary.getViewModel().initiateKFA(str, request);
                        return;
                    }
                    return;
                }
                return;
            default:
                int i2 = ActivityLoanSummary.defaultPosition;
                ActivityLoanSummary activityLoanSummary2 = this.summary;
                LoanSummaryRequest request2 = activityLoanSummary2.buildLoanSummaryRequest();
                if (request2 != null) {
                    String str2 = activityLoanSummary2.authToken;
                    if (str2 != null) {
                        // Only this call differs from the kind 0 branch; the null checks are the
                        // same.
                        activityLoanSummary2.getViewModel().initiateSansionLetter(str2, request2);
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
