/*
 * Function0 that opens WebViewActivity for MobileNumberActivity, passing the stored URL as
 * "web_url" and a header text as "header". Kind 0 takes the header from the tnc_header string
 * resource, and any other value takes it from privacy_policy_header.
 */
package app.callbacks;

import android.content.Intent;

import com.torlano.R;
import com.torlano.ui.MobileNumberActivity;
import com.torlano.ui.WebViewActivity;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

public final class UrlOpenAction implements Function0 {
    public final int kind;
    public final MobileNumberActivity activity;

    public final String url;

    public UrlOpenAction(MobileNumberActivity mobileNumberActivity, String urlStr, int i) {
        this.kind = i;
        this.activity = mobileNumberActivity;
        this.url = urlStr;
    }


    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                int i = MobileNumberActivity.DEFAULT_ZERO;
                MobileNumberActivity activity = this.activity;
                // The header is read from resources when the action runs, so it follows the
                // configuration in effect at that time.
                Intent launchIntent = new Intent(activity, WebViewActivity.class).putExtra("header", activity.getResources().getString(R.string.tnc_header)).putExtra("web_url", this.url);
                activity.startActivity(launchIntent);
                return Unit.INSTANCE;
            default:
                int i2 = MobileNumberActivity.DEFAULT_ZERO;
                MobileNumberActivity activity2 = this.activity;
                // Only the string resource differs from the kind 0 branch.
                Intent launchIntent2 = new Intent(activity2, WebViewActivity.class).putExtra("header", activity2.getResources().getString(R.string.privacy_policy_header)).putExtra("web_url", this.url);
                activity2.startActivity(launchIntent2);
                return Unit.INSTANCE;
        }
    }
}
