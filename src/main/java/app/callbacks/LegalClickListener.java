/*
 * Handles taps on the legal screen using an action code fixed at construction. Code 0 opens the
 * privacy policy and code 1 the terms page, each in the shared web view screen under a resource
 * title. Any other code performs a back press.
 */
package app.callbacks;

import android.content.Intent;
import android.view.View;

import com.torlano.R;
import com.torlano.ui.ActivityLegal;
import com.torlano.ui.WebViewActivity;

public final class LegalClickListener implements View.OnClickListener {
    public final int classId;
    public final ActivityLegal activity;

    public LegalClickListener(ActivityLegal activityLegal, int i) {
        this.classId = i;
        this.activity = activityLegal;
    }

    @Override
    public final void onClick(View view) {
        int i = this.classId;
        ActivityLegal activityLegal = this.activity;
        switch (i) {
            case 0: {
                int marker = ActivityLegal.classInitMarker;
                activityLegal.getClass();
                // Passes the title under the extra key header and the URL under web_url. The URL
                // field is read when the tap happens, not when the listener is built.
                activityLegal.startActivity(new Intent(activityLegal, WebViewActivity.class).putExtra("header", activityLegal.getResources().getString(R.string.privacy_policy_header)).putExtra("web_url", activityLegal.privacyPolicyUrl));
                return;
            }
            case 1: {
                int marker = ActivityLegal.classInitMarker;
                activityLegal.getClass();
                activityLegal.startActivity(new Intent(activityLegal, WebViewActivity.class).putExtra("header", activityLegal.getResources().getString(R.string.tnc_header)).putExtra("web_url", activityLegal.tncUrl));
                return;
            }
            default: {
                int marker = ActivityLegal.classInitMarker;
                activityLegal.getOnBackPressedDispatcher().onBackPressed();
                return;
            }
        }
    }
}
