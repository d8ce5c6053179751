package ai.syvevia.faceclient.config;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The per-client capture settings that the liveness server hands out (see
 * mapper.LivenessConfigMapper). A fresh instance holds the settings used until the server has
 * answered. It is cached as JSON and passed to the capture fragment as a Serializable.
 */
public class LivenessConfig implements Serializable {

    /** "yes" sends the device sensor recording with the capture. */
    private String captureSensorData = "no";
    /** "yes" reports a cancel without any face signal as FACE_NOT_DETECTED_USER_CANCELLED. */
    private String fallback = "no";
    /** 3 sends the full photo for the liveness check, any other value the face crop. */
    private int triggerType = 1;
    private String clientSessionId;
    /** 3 = CameraX (when the app allows it), 2 = Camera2, anything else the Camera API. */
    private int cameraType = 1;
    /** "yes" runs the camera callbacks on their own thread. */
    private String cameraBackgroundThread = "no";
    private long expiryInSeconds;
    /** Wall-clock millis after which the cached config is fetched again. */
    private long expiryTimestamp;
    /** HTTP codes on which the liveness submit is retried. */
    private List<Integer> retryHttpCodes = new ArrayList<>();
    /** 0 switches capture logging off. */
    private int logState;

    public String getCaptureSensorData() {
        return captureSensorData;
    }

    public void setCaptureSensorData(String captureSensorData) {
        this.captureSensorData = captureSensorData;
    }

    public String getFallback() {
        return fallback;
    }

    public void setFallback(String fallback) {
        this.fallback = fallback;
    }

    public int getTriggerType() {
        return triggerType;
    }

    public void setTriggerType(int triggerType) {
        this.triggerType = triggerType;
    }

    public String getClientSessionId() {
        return clientSessionId;
    }

    public void setClientSessionId(String clientSessionId) {
        this.clientSessionId = clientSessionId;
    }

    public int getCameraType() {
        return cameraType;
    }

    public void setCameraType(int cameraType) {
        this.cameraType = cameraType;
    }

    public String getCameraBackgroundThread() {
        return cameraBackgroundThread;
    }

    public void setCameraBackgroundThread(String cameraBackgroundThread) {
        this.cameraBackgroundThread = cameraBackgroundThread;
    }

    public long getExpiryInSeconds() {
        return expiryInSeconds;
    }

    public void setExpiryInSeconds(long expiryInSeconds) {
        this.expiryInSeconds = expiryInSeconds;
    }

    public long getExpiryTimestamp() {
        return expiryTimestamp;
    }

    public void setExpiryTimestamp(long expiryTimestamp) {
        this.expiryTimestamp = expiryTimestamp;
    }

    public List<Integer> getRetryHttpCodes() {
        return retryHttpCodes;
    }

    public void setRetryHttpCodes(List<Integer> retryHttpCodes) {
        this.retryHttpCodes = retryHttpCodes;
    }

    public int getLogState() {
        return logState;
    }

    public void setLogState(int logState) {
        this.logState = logState;
    }
}
