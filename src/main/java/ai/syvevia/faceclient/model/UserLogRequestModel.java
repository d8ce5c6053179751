/*
 * A Gson payload of five device and face readings, written under the snake_case names of the
 * annotations; it has setters and no getters, so its values are only read when Gson serialises it.
 */
package ai.syvevia.faceclient.model;

import com.google.gson.annotations.SerializedName;

/** The last face measurements, sent with the liveness submit. */
public class UserLogRequestModel {

    /**
     * Primitive fields that are never set stay 0 and are still written, since Gson leaves out only
     * null values.
     */
    @SerializedName("device_angle")
    private float deviceAngle;
    @SerializedName("bounding_box_percent")
    private float boundingBoxPercent;
    @SerializedName("face_y_angle")
    private float faceYAngle;
    @SerializedName("face_z_angle")
    private float faceZAngle;
    @SerializedName("timestamp")
    private long timestamp;

    public void setDeviceAngle(float deviceAngle) {
        this.deviceAngle = deviceAngle;
    }

    public void setBoundingBoxPercent(float boundingBoxPercent) {
        this.boundingBoxPercent = boundingBoxPercent;
    }

    public void setFaceYAngle(float faceYAngle) {
        this.faceYAngle = faceYAngle;
    }

    public void setFaceZAngle(float faceZAngle) {
        this.faceZAngle = faceZAngle;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
