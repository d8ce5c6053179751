package ai.syvevia.faceclient.handlers;

import ai.syvevia.faceclient.exception.DTException;

import org.json.JSONObject;

/** Receives the end of a capture: an error, a result, or (when the config asks for it) both. */
public interface FaceCaptureCompletionHandler {
    void onResult(DTException exception, JSONObject response);
}
