/*
 * Dialog button handler for ActivityWelcome whose action depends on kind. Kind 0 opens the app's
 * system settings page, and any other value shows a short toast.
 */
package com.torlano.utils;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.torlano.ui.ActivityWelcome;

public final class PermissionDialogListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final ActivityWelcome activity;

    public PermissionDialogListener(ActivityWelcome activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        switch (kind) {
        case 0:
            ActivityWelcome activity = this.activity;
            Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
            // The package: URI names this app's own package, so the settings screen opens directly
            // on its details page.
            intent.setData(Uri.parse("package:" + activity.getPackageName()));
            activity.startActivity(intent);
            break;
        default:
            ActivityWelcome activity2 = this.activity;
            // Only informs the user; it neither reopens the dialog nor requests the permission
            // again.
            Toast.makeText(activity2, "Permission is required!", Toast.LENGTH_SHORT).show();
            break;
        }
    }
}
