/*
 * Click listener shared by two buttons of UpdateDialogFragment, chosen by kind: 0 runs the
 * fragment's updateListener and any other value runs its skipListener. Each listener is an
 * optional SplashAction, and a null one is skipped. Either way the fragment is then closed with
 * dismissDialog(false, false).
 */
package app.callbacks;

import android.view.View;

public final class DialogClickListener implements View.OnClickListener {
    public final int kind;
    public final UpdateDialogFragment dialog;

    public DialogClickListener(UpdateDialogFragment updateDialogFragment, int i) {
        this.kind = i;
        this.dialog = updateDialogFragment;
    }


    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                UpdateDialogFragment updateDialogFragment = this.dialog;
                SplashAction onUpdate = updateDialogFragment.updateListener;
                if (onUpdate != null) {
                    onUpdate.invoke();
                }
                // Dismissal runs even when no listener was set, so the dialog always closes on
                // this click.
                updateDialogFragment.dismissDialog(false, false);
                return;
            default:
                UpdateDialogFragment updateDialogFragment2 = this.dialog;
                SplashAction onSkip = updateDialogFragment2.skipListener;
                if (onSkip != null) {
                    onSkip.invoke();
                }
                updateDialogFragment2.dismissDialog(false, false);
                return;
        }
    }
}
