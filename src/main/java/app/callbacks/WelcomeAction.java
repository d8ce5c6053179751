/*
 * Function0 actions for ActivityWelcome. Kind 0 calls requestNextPermission, and any other value
 * asks the view model to update the customer workflow with the activity's authToken. Both return
 * Unit.
 */
package app.callbacks;

import com.torlano.ui.ActivityWelcome;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

public final class WelcomeAction implements Function0 {
    public final int kind;
    public final ActivityWelcome welcome;

    public WelcomeAction(ActivityWelcome welcome, int i) {
        this.kind = i;
        this.welcome = welcome;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                int i = ActivityWelcome.DEFAULT_INT;
                ActivityWelcome activityWelcome = this.welcome;
                activityWelcome.requestNextPermission();
                return Unit.INSTANCE;
            default:
                int i2 = ActivityWelcome.DEFAULT_INT;
                ActivityWelcome activityWelcome2 = this.welcome;
                // The authToken is read when the action runs, not when it is built, so a token set
                // in between is the one used.
                activityWelcome2.getViewModel().updateCustomerWorkFlow(activityWelcome2.authToken);
                return Unit.INSTANCE;
        }
    }
}
