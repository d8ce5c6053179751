/*
 * Handles touches in one of two ways, picked by type. Type 0 forwards each press position to a
 * CaptureController and consumes every event. Any other type treats the target as PopupTouchState:
 * it schedules a delayed dismiss task on a press inside the shown popup and removes it on a
 * release, without consuming the event.
 */
package app.camera3;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import app.popup.PopupDismissTask;
import app.popup.PopupTouchState;

public final class ViewTouchHandler implements View.OnTouchListener {
    /**
     * 0 means target is a CaptureController. Any other value means target is a PopupTouchState.
     */
    public final int type;
    public final Object target;

    public ViewTouchHandler(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (this.type) {
            case 0:
                // Action 0 is MotionEvent.ACTION_DOWN. Moves and releases are consumed too but
                // ignored.
                if (motionEvent.getAction() == 0) {
                    try {
                        ((CaptureController) this.target).onTouchAt(motionEvent.getX(), motionEvent.getY());
                        return true;
                    } catch (Throwable ignored) {
                        return true;
                    }
                }
                return true;
            default:
                PopupTouchState popupTouchState = (PopupTouchState) this.target;
                PopupDismissTask popupDismissTask = popupTouchState.dismissTask;
                Handler handler = popupTouchState.handler;
                PopupWindow popupWindow = popupTouchState.popup;
                int action = motionEvent.getAction();
                int x = (int) motionEvent.getX();
                int y = (int) motionEvent.getY();
                // A press inside the shown popup schedules the task; a release cancels it
                if (action == 0 && popupWindow != null && popupWindow.isShowing() && x >= 0 && x < popupWindow.getWidth() && y >= 0 && y < popupWindow.getHeight()) {
                    handler.postDelayed(popupDismissTask, 250L);
                    return false;
                }
                // Action 1 is ACTION_UP. Returning false lets the view still handle the event.
                if (action != 1) {
                    return false;
                }
                handler.removeCallbacks(popupDismissTask);
                return false;
        }
    }
}
