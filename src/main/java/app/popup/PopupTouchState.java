package app.popup;

import android.os.Handler;
import android.widget.PopupWindow;

/**
 * What a touch interceptor needs of a popup: the popup window, the handler that delays work on the
 * UI thread and the task it posts for a press held inside the popup.
 */
public final class PopupTouchState {
    public final PopupWindow popup;
    public final Handler handler;
    public final PopupDismissTask dismissTask;

    public PopupTouchState(PopupWindow popup, Handler handler) {
        this.popup = popup;
        this.handler = handler;
        this.dismissTask = new PopupDismissTask(popup);
    }
}
