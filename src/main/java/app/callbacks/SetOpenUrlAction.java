/*
 * Function0 that forwards a stored URL to the view model of ActivityLoanSelecter through
 * setOpenUrl and returns Unit.
 */
package app.callbacks;

import com.torlano.ui.ActivityLoanSelecter;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

public final class SetOpenUrlAction implements Function0 {
    public final int kind;
    public final String url;
    public final ActivityLoanSelecter selecter;

    public SetOpenUrlAction(ActivityLoanSelecter selecter, String urlStr, int kind) {
        this.kind = kind;
        this.selecter = selecter;
        this.url = urlStr;
    }

    @Override
    public final Object invoke() {
        // Both branches do the same work, so every kind value gives the same result.
        switch (this.kind) {
            case 0:
                int i = ActivityLoanSelecter.DEFAULT_MODE;
                // The URL is passed exactly as stored when the action was built.
                this.selecter.getViewModel().setOpenUrl(this.url);
                return Unit.INSTANCE;
            default:
                int i2 = ActivityLoanSelecter.DEFAULT_MODE;
                this.selecter.getViewModel().setOpenUrl(this.url);
                return Unit.INSTANCE;
        }
    }
}
