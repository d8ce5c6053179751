/*
 * Builds a LivenessConfig from a Gson result object: it starts from a new config and calls a
 * setter only for each listed key that is present and not JSON null, so other settings keep what
 * the constructor gave them. A null result returns that untouched config.
 */
package mapper;

import ai.syvevia.faceclient.config.LivenessConfig;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/** Turns the server's liveness-config result into a LivenessConfig; absent keys keep its defaults. */
public final class LivenessConfigMapper {

    private LivenessConfigMapper() {
    }

    public static LivenessConfig toLivenessConfig(JsonObject result) {
        LivenessConfig config = new LivenessConfig();
        if (result == null) {
            return config;
        }
        // The getAsString, getAsInt and getAsLong calls throw if a present value has the wrong
        // shape, such as an object where a number is expected, and nothing here catches that.
        if (has(result, "capture_sensor_data")) config.setCaptureSensorData(result.get("capture_sensor_data").getAsString());
        if (has(result, "fallback")) config.setFallback(result.get("fallback").getAsString());
        if (has(result, "trigger_type")) config.setTriggerType(result.get("trigger_type").getAsInt());
        if (has(result, "camera_type")) config.setCameraType(result.get("camera_type").getAsInt());
        if (has(result, "camera_background_thread")) config.setCameraBackgroundThread(result.get("camera_background_thread").getAsString());
        if (has(result, "expiry_in_seconds")) config.setExpiryInSeconds(result.get("expiry_in_seconds").getAsLong());
        if (has(result, "log_state")) config.setLogState(result.get("log_state").getAsInt());
        // A retry_http_codes value that is not an array is skipped, and an empty array sets an
        // empty list.
        if (has(result, "retry_http_codes") && result.get("retry_http_codes").isJsonArray()) {
            JsonArray array = result.getAsJsonArray("retry_http_codes");
            List<Integer> codes = new ArrayList<>();
            for (JsonElement code : array) {
                codes.add(code.getAsInt());
            }
            config.setRetryHttpCodes(codes);
        }
        return config;
    }

    /**
     * A key whose value is JSON null counts as absent.
     */
    private static boolean has(JsonObject object, String key) {
        return object.has(key) && !object.get(key).isJsonNull();
    }
}
