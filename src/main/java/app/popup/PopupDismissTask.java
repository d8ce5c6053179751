package app.popup;

import android.widget.PopupWindow;

/** Closes a popup window if it is still showing when the task runs. */
public final class PopupDismissTask implements Runnable {
    public final PopupWindow popup;

    public PopupDismissTask(PopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public void run() {
        if (popup.isShowing()) {
            popup.dismiss();
        }
    }
}
