package ai.syvevia.faceclient.utils;

/**
 * Optional recorder of the device sensors during a capture. The liveness config decides whether
 * it is used; its recording goes to the server with the capture.
 */
public interface DTSensorBiometrics {
    void startCapturingSensorData(String fileName);

    String stopCapturingAndGetSensorData();

    void clearAndStopSensorCapturing();
}
