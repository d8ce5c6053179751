/*
 * Function0 actions for SplashActivity, chosen by kind. Kind 0 calls checkLoginStatus, kinds 1 and
 * 2 both call finishAffinity, and any other value opens the activity's downloadLink with an
 * ACTION_VIEW intent. DialogClickListener runs instances of this class as the update and skip
 * handlers of UpdateDialogFragment. Each branch returns Unit.
 */
package app.callbacks;

import android.content.Intent;
import android.net.Uri;

import com.torlano.ui.SplashActivity;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

public final class SplashAction implements Function0 {
    public final int kind;
    public final SplashActivity activity;


    public SplashAction(SplashActivity splashActivity, int i) {
        this.kind = i;
        this.activity = splashActivity;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                int i = SplashActivity.DEFAULT_CODE;
                SplashActivity splashActivity = this.activity;
                splashActivity.checkLoginStatus();
                return Unit.INSTANCE;
            case 1:
                int i2 = SplashActivity.DEFAULT_CODE;
                SplashActivity splashActivity2 = this.activity;
                // finishAffinity finishes this activity and the activities below it in the current
                // task that share its affinity.
                splashActivity2.finishAffinity();
                return Unit.INSTANCE;
            case 2:
                int i3 = SplashActivity.DEFAULT_CODE;
                SplashActivity splashActivity3 = this.activity;
                splashActivity3.finishAffinity();
                return Unit.INSTANCE;
            default:
                int i4 = SplashActivity.DEFAULT_CODE;
                SplashActivity splashActivity4 = this.activity;
                String deviceFingerprint2 = splashActivity4.downloadLink;
                // A null downloadLink gives an intent with no data URI instead of calling
                // Uri.parse on null.
                splashActivity4.startActivity(new Intent("android.intent.action.VIEW", deviceFingerprint2 != null ? Uri.parse(deviceFingerprint2) : null));
                return Unit.INSTANCE;
        }
    }
}
