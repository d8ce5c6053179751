/*
 * Failure callback given to each camera controller; it sends a CAPTURE_FAILED DTException reading
 * "Capture Failed, " plus the detail to the fragment's hosting DTFaceActivity.
 */
package app.timer;

import ai.syvevia.faceclient.exception.DTException;
import ai.syvevia.faceclient.ui.DTFaceActivity;

import base.ArrayUtilsKt;

import util.BundleUtils;

public final class CaptureFailureReporter extends ArrayUtilsKt {
    public final CameraFragment fragment;

    public CaptureFailureReporter(CameraFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Nothing is sent once the fragment is detached and getActivity returns null.
     */
    public final void reportCaptureFailure(String detail) {
        DTFaceActivity dtActivity = (DTFaceActivity) fragment.getActivity();
        if (dtActivity != null) {
            dtActivity.sendBackResult(
                    new DTException(DTException.SyveViaSdkErrorCode.CAPTURE_FAILED,
                            BundleUtils.concat("Capture Failed, ", detail)), null);
        }
    }
}
