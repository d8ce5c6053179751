/*
 * Sends every click on its view to the screen's capturePhoto; the clicked view is not looked at,
 * so the same listener works for any button.
 */
package ai.syvevia.faceclient.ui;

import ai.syvevia.faceclient.utils.CaptureListener;

import android.view.View;

/** The capture button: takes the photo. */
public final class CaptureClickListener implements View.OnClickListener {

    public final int kind;
    public final CaptureListener screen;

    public CaptureClickListener(int kind, CaptureListener screen) {
        this.kind = kind;
        this.screen = screen;
    }

    @Override
    public void onClick(View view) {
        screen.capturePhoto();
    }
}
