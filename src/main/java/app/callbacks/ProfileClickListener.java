/*
 * Routes taps on the profile screen's menu items by an action code fixed at construction. Code 0
 * performs a back press. Codes 1 through 9 start another screen, handing over URLs held in the
 * profile activity as intent extras. Some codes go straight to the shared web view with a title.
 * Others go to the help and legal screens, whose listeners in this package open the web view
 * themselves.
 */
package app.callbacks;

import android.content.Intent;
import android.view.View;

import com.torlano.R;
import com.torlano.ui.ActivityCommunicationPreferences;
import com.torlano.ui.ActivityHelp;
import com.torlano.ui.ActivityLegal;
import com.torlano.ui.ActivityProfile;
import com.torlano.ui.BankAccountsActivity;
import com.torlano.ui.StatementActivity;
import com.torlano.ui.WebViewActivity;

public final class ProfileClickListener implements View.OnClickListener {
    /**
     * Code map: 0 back, 1 statements, 2 bank accounts, 3 communication preferences, 4 lending
     * partner page, 5 help, 6 grievance policy, 7 about us, 8 legal. Any other value opens the
     * account deletion page.
     */
    public final int classId;
    public final ActivityProfile activity;

    public ProfileClickListener(ActivityProfile activityProfile, int i) {
        this.classId = i;
        this.activity = activityProfile;
    }

    @Override
    public final void onClick(View view) {
        int i = this.classId;
        ActivityProfile activityProfile = this.activity;
        switch (i) {
            case 0: {
                int marker = ActivityProfile.DEFAULT_INT;
                activityProfile.getOnBackPressedDispatcher().onBackPressed();
                return;
            }
            case 1: {
                int marker = ActivityProfile.DEFAULT_INT;
                activityProfile.getClass();
                // The statement screen receives only the contact URL, under contact_us_url. This
                // is the same key the help screen receives at code 5.
                activityProfile.startActivity(new Intent(activityProfile, StatementActivity.class).putExtra("contact_us_url", activityProfile.contactUsUrl));
                return;
            }
            case 2: {
                int marker = ActivityProfile.DEFAULT_INT;
                activityProfile.getClass();
                activityProfile.startActivity(new Intent(activityProfile, BankAccountsActivity.class));
                return;
            }
            case 3: {
                int marker = ActivityProfile.DEFAULT_INT;
                activityProfile.getClass();
                activityProfile.startActivity(new Intent(activityProfile, ActivityCommunicationPreferences.class));
                return;
            }
            case 4: {
                int marker = ActivityProfile.DEFAULT_INT;
                activityProfile.getClass();
                activityProfile.startActivity(new Intent(activityProfile, WebViewActivity.class).putExtra("header", activityProfile.getResources().getString(R.string.lending_partner_header)).putExtra("web_url", activityProfile.lendingPartnerUrl));
                return;
            }
            case 5: {
                int marker = ActivityProfile.DEFAULT_INT;
                activityProfile.getClass();
                // Both help URLs are passed, under faq_url and contact_us_url. The help screen's
                // listener later opens pages from its own faqUrl and contactUsUrl fields.
                activityProfile.startActivity(new Intent(activityProfile, ActivityHelp.class).putExtra("faq_url", activityProfile.faqUrl).putExtra("contact_us_url", activityProfile.contactUsUrl));
                return;
            }
            case 6: {
                int marker = ActivityProfile.DEFAULT_INT;
                activityProfile.getClass();
                activityProfile.startActivity(new Intent(activityProfile, WebViewActivity.class).putExtra("header", activityProfile.getResources().getString(R.string.grievance_redressal_policy)).putExtra("web_url", activityProfile.grievanceRedressalPolicyUrl));
                return;
            }
            case 7: {
                int marker = ActivityProfile.DEFAULT_INT;
                activityProfile.getClass();
                activityProfile.startActivity(new Intent(activityProfile, WebViewActivity.class).putExtra("header", activityProfile.getResources().getString(R.string.about_us_header)).putExtra("web_url", activityProfile.aboutUsUrl));
                return;
            }
            case 8: {
                int marker = ActivityProfile.DEFAULT_INT;
                activityProfile.getClass();
                // The legal screen receives the privacy and terms URLs under privacy_policy_url
                // and tnc_url. Its listener opens those two pages at its codes 0 and 1.
                activityProfile.startActivity(new Intent(activityProfile, ActivityLegal.class).putExtra("privacy_policy_url", activityProfile.privacyPolicyUrl).putExtra("tnc_url", activityProfile.termsAndConditionsUrl));
                return;
            }
            default: {
                int marker = ActivityProfile.DEFAULT_INT;
                activityProfile.getClass();
                // Reached by code 9 or by any value outside 0 to 8, including negatives. Opens the
                // account deletion page in the web view under the deleting_account title.
                activityProfile.startActivity(new Intent(activityProfile, WebViewActivity.class).putExtra("header", activityProfile.getResources().getString(R.string.deleting_account)).putExtra("web_url", activityProfile.deleteAccountUrl));
                return;
            }
        }
    }
}
