package liveness;

import ai.syvevia.faceclient.exception.DTException;
import ai.syvevia.faceclient.ui.DTFaceActivity;

/**
 * One liveness-config request of the capture screen: the activity that waits for it, the client
 * id under which the answer is cached and the session id it was asked for.
 */
public final class ConfigRequest {

    public final DTFaceActivity activity;
    public final String configKey;
    public final String clientSessionId;

    public ConfigRequest(DTFaceActivity activity, String configKey, String clientSessionId) {
        this.activity = activity;
        this.configKey = configKey;
        this.clientSessionId = clientSessionId;
    }

    /** Without a config the capture cannot go on: it ends with INTERNAL_ERROR. */
    public void onConfigError() {
        activity.sendBackResult(new DTException(DTException.SyveViaSdkErrorCode.INTERNAL_ERROR,
                "Unable to get the liveness configuration"), null);
    }
}
