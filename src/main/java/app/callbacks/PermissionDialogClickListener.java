/*
 * Reacts to a button press in a permission dialog with one of three actions, chosen by a code
 * fixed at construction. The actions are: ask for the next permission, show a short toast, or open
 * this app's details page in system settings.
 */
package app.callbacks;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.torlano.ui.PermissionActivity;

public final class PermissionDialogClickListener implements DialogInterface.OnClickListener {
    public final int classId;
    public final PermissionActivity activity;

    public PermissionDialogClickListener(PermissionActivity permissionActivity, int i) {
        this.classId = i;
        this.activity = permissionActivity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        int action = this.classId;
        PermissionActivity permissionActivity = this.activity;
        switch (action) {
            case 0: {
                int marker = PermissionActivity.DEFAULT_FLAG;
                permissionActivity.requestNextPermission();
                return;
            }
            case 1: {
                int marker = PermissionActivity.DEFAULT_FLAG;
                Toast.makeText(permissionActivity, "Permission is required!", Toast.LENGTH_SHORT).show();
                return;
            }
            default: {
                int marker = PermissionActivity.DEFAULT_FLAG;
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                // The package: scheme plus the app's own package name points the settings screen
                // at this app's entry.
                intent.setData(Uri.parse("package:" + permissionActivity.getPackageName()));
                permissionActivity.startActivity(intent);
                return;
            }
        }
    }
}
