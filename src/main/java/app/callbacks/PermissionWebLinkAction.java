/*
 * When invoked as a no-argument function, opens a legal document in the shared web view screen,
 * using the URL supplied at construction. Code 0 uses the privacy policy title and every other
 * code uses the terms title. Both branches return the same Unit value.
 */
package app.callbacks;

import android.content.Intent;

import com.torlano.R;
import com.torlano.ui.PermissionActivity;
import com.torlano.ui.WebViewActivity;

public final class PermissionWebLinkAction implements kotlin.jvm.functions.Function0 {
    public final int classId;
    public final PermissionActivity activity;
    /**
     * Passed through unchanged as the web_url extra. The title is the only thing the code chooses.
     */
    public final String url;

    public PermissionWebLinkAction(PermissionActivity permissionActivity, String str, int i) {
        this.classId = i;
        this.activity = permissionActivity;
        this.url = str;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.classId;
        // The Unit value returned by both branches, read once before the switch.
        kotlin.Unit unit = zc.s_2.a;
        String str = this.url;
        PermissionActivity permissionActivity = this.activity;
        switch (i) {
            case 0: {
                int marker = PermissionActivity.DEFAULT_FLAG;
                permissionActivity.startActivity(new Intent(permissionActivity, WebViewActivity.class).putExtra("header", permissionActivity.getResources().getString(R.string.privacy_policy_header)).putExtra("web_url", str));
                return unit;
            }
            default: {
                int marker = PermissionActivity.DEFAULT_FLAG;
                permissionActivity.startActivity(new Intent(permissionActivity, WebViewActivity.class).putExtra("header", permissionActivity.getResources().getString(R.string.tnc_header)).putExtra("web_url", str));
                return unit;
            }
        }
    }
}
