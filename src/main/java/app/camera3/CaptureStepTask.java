/*
 * Runs one step of a CaptureController's work, chosen by the step number. Step 0 stores a computed
 * pending value, and step 2 attaches the touch listener directly. Step 1 refreshes state, calls
 * onReady when the controller is ready, and then queues step 3 on the activity's UI thread. Step 3
 * posts step 4 through the touch view, and step 4 falls to the default branch, which attaches the
 * listener.
 */
package app.camera3;

import android.app.Activity;

public final class CaptureStepTask implements Runnable {
    /**
     * Selects the branch in run. Any value other than 0 to 3 takes the default branch.
     */
    public final int step;
    public final CaptureController controller;

    public CaptureStepTask(CaptureController captureController, int step) {
        this.step = step;
        this.controller = captureController;
    }

    @Override
    public final void run() {
        switch (this.step) {
            case 0: {
                CaptureController captureController = this.controller;
                captureController.pendingValue = captureController.computePendingValue();
                break;
            }
            case 1: {
                CaptureController captureController = this.controller;
                captureController.refreshState();
                if (captureController.ready) {
                    captureController.onReady();
                }
                try {
                    Activity activity = captureController.activity;
                    if (activity != null) {
                        // Going through the UI thread and then View.post queues the listener
                        // attach behind work already waiting on the view's message queue.
                        activity.runOnUiThread(new CaptureStepTask(captureController, 3));
                    }
                    break;
                } catch (Throwable ignored) {
                    break;
                }
            }
            case 2: {
                CaptureController captureController = this.controller;
                captureController.getClass();
                try {
                    captureController.touchView.setOnTouchListener(captureController.touchListener);
                } catch (Throwable ignored) {
                }
                break;
            }
            case 3: {
                CaptureController captureController = this.controller;
                try {
                    // Step 4 has no case of its own, so the default branch handles it.
                    captureController.touchView.post(new CaptureStepTask(captureController, 4));
                } catch (Throwable ignored) {
                }
                break;
            }
            default: {
                CaptureController captureController = this.controller;
                captureController.getClass();
                try {
                    captureController.touchView.setOnTouchListener(captureController.touchListener);
                } catch (Throwable ignored) {
                }
                break;
            }
        }
    }
}
