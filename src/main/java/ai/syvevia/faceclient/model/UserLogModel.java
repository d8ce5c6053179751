package ai.syvevia.faceclient.model;

import ai.syvevia.faceclient.utils.LogEvent;

import java.util.HashMap;
import java.util.Map;

/**
 * One capture log entry: the event and the face measurements at that moment. A new entry is an
 * INIT event with no measurements.
 */
public class UserLogModel {

    private String event = LogEvent.INIT.toString();
    /** Share of the frame's area covered by the face box, 0 to 100. */
    private float boundingBoxPercent;
    /** Head turn left/right, in degrees. */
    private float faceYAngle;
    /** Head tilt, in degrees. */
    private float faceZAngle;
    /** Device pitch from the rotation sensor, in degrees. */
    private float deviceAngle;
    private long timestamp = System.currentTimeMillis();
    /** Whether this entry is worth sending to the log listener (it changed the screen state). */
    private boolean sendLog;

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public float getBoundingBoxPercent() {
        return boundingBoxPercent;
    }

    public void setBoundingBoxPercent(float boundingBoxPercent) {
        this.boundingBoxPercent = boundingBoxPercent;
    }

    public float getFaceYAngle() {
        return faceYAngle;
    }

    public void setFaceYAngle(float faceYAngle) {
        this.faceYAngle = faceYAngle;
    }

    public float getFaceZAngle() {
        return faceZAngle;
    }

    public void setFaceZAngle(float faceZAngle) {
        this.faceZAngle = faceZAngle;
    }

    public float getDeviceAngle() {
        return deviceAngle;
    }

    public void setDeviceAngle(float deviceAngle) {
        this.deviceAngle = deviceAngle;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public boolean isSendLog() {
        return sendLog;
    }

    public void setSendLog(boolean sendLog) {
        this.sendLog = sendLog;
    }

    /** The entry as the map handed to LogListener.onLog. */
    public Map<String, Object> getMapObject() {
        Map<String, Object> map = new HashMap<>();
        map.put("event", event);
        map.put("bounding_box_percent", boundingBoxPercent);
        map.put("face_y_angle", faceYAngle);
        map.put("face_z_angle", faceZAngle);
        map.put("device_angle", deviceAngle);
        map.put("timestamp", timestamp);
        return map;
    }
}
