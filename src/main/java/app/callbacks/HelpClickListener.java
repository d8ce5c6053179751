/*
 * Handles taps on the help screen using an action code fixed at construction. Depending on the
 * code, it either opens the shared web view screen with a title and a URL taken from the help
 * activity, or performs a back press.
 */
package app.callbacks;

import android.content.Intent;
import android.view.View;

import com.torlano.R;
import com.torlano.ui.ActivityHelp;
import com.torlano.ui.WebViewActivity;

public final class HelpClickListener implements View.OnClickListener {
    /**
     * Action code: 0 opens the FAQ page and 1 opens the contact page. Any other value, including
     * negative ones, falls through to back navigation.
     */
    public final int classId;
    public final ActivityHelp activity;

    public HelpClickListener(ActivityHelp activityHelp, int i) {
        this.classId = i;
        this.activity = activityHelp;
    }

    @Override
    public final void onClick(View view) {
        int i = this.classId;
        ActivityHelp activityHelp = this.activity;
        switch (i) {
            case 0: {
                int marker = ActivityHelp.classInitMarker;
                activityHelp.getClass();
                // The title comes from a string resource, passed under the extra key header. The
                // URL is passed under web_url and is read from the activity's field when the tap
                // happens, not when the listener is built.
                activityHelp.startActivity(new Intent(activityHelp, WebViewActivity.class).putExtra("header", activityHelp.getResources().getString(R.string.faq)).putExtra("web_url", activityHelp.faqUrl));
                return;
            }
            case 1: {
                int marker = ActivityHelp.classInitMarker;
                activityHelp.getClass();
                activityHelp.startActivity(new Intent(activityHelp, WebViewActivity.class).putExtra("header", activityHelp.getResources().getString(R.string.contact_us_header)).putExtra("web_url", activityHelp.contactUsUrl));
                return;
            }
            default: {
                int marker = ActivityHelp.classInitMarker;
                activityHelp.getOnBackPressedDispatcher().onBackPressed();
                return;
            }
        }
    }
}
