/*
 * Gson turns an instance into the JSON body of the liveness submit, each field under its
 * SerializedName key. The constructor fixes only the Base64 image; every other field is filled
 * through its setter. With Gson's default settings, a field that is never set is left out of the
 * JSON. There are no getters, so Java code only writes the object and Gson reads it.
 */
package ai.syvevia.faceclient.model;

import com.google.gson.annotations.SerializedName;

/** Body of the liveness submit: the face image (Base64) with the capture's settings. */
public class FLFMRequestModel {

    /**
     * This field is final and set only by the constructor, so each image needs its own request
     * object.
     */
    @SerializedName("image")
    private final String image;
    @SerializedName("client_ref_id")
    private String clientRefId;
    @SerializedName("client_session_id")
    private String clientSessionId;
    /**
     * This is a string, while LivenessConfig keeps the trigger type as an int. The value must
     * therefore be turned into text first, so 3 goes out as "3".
     */
    @SerializedName("trigger_type")
    private String triggerType;
    @SerializedName("sdk_version")
    private String sdkVersion;
    /**
     * The allow_* keys take the same "yes"/"no" strings as DTFaceConfig's allow flags.
     */
    @SerializedName("allow_multiple_face")
    private String allowMultipleFace;
    @SerializedName("allow_eyes_closed")
    private String allowEyesClosed;
    @SerializedName("allow_blur_face")
    private String allowBlurFace;
    @SerializedName("allow_face_mask")
    private String allowFaceMask;
    @SerializedName("allow_non_aligned_face")
    private String allowNonAlignedFace;
    @SerializedName("allow_low_light_image")
    private String allowLowLightImage;
    @SerializedName("allow_occluded_face")
    private String allowOccludedFace;
    @SerializedName("sensor_data")
    private String sensorData;
    @SerializedName("image_source")
    private String imageSource;
    /**
     * The user log is nested as a JSON object inside the body, not flattened into it.
     */
    @SerializedName("user_log")
    private UserLogRequestModel userLog;

    public FLFMRequestModel(String image) {
        this.image = image;
    }

    public void setClientRefId(String clientRefId) {
        this.clientRefId = clientRefId;
    }

    public void setClientSessionId(String clientSessionId) {
        this.clientSessionId = clientSessionId;
    }

    public void setTriggerType(String triggerType) {
        this.triggerType = triggerType;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public void setAllowMultipleFace(String allowMultipleFace) {
        this.allowMultipleFace = allowMultipleFace;
    }

    public void setAllowEyesClosed(String allowEyesClosed) {
        this.allowEyesClosed = allowEyesClosed;
    }

    public void setAllowBlurFace(String allowBlurFace) {
        this.allowBlurFace = allowBlurFace;
    }

    public void setAllowFaceMask(String allowFaceMask) {
        this.allowFaceMask = allowFaceMask;
    }

    public void setAllowNonAlignedFace(String allowNonAlignedFace) {
        this.allowNonAlignedFace = allowNonAlignedFace;
    }

    public void setAllowLowLightImage(String allowLowLightImage) {
        this.allowLowLightImage = allowLowLightImage;
    }

    public void setAllowOccludedFace(String allowOccludedFace) {
        this.allowOccludedFace = allowOccludedFace;
    }

    public void setSensorData(String sensorData) {
        this.sensorData = sensorData;
    }

    public void setImageSource(String imageSource) {
        this.imageSource = imageSource;
    }

    public void setUserLog(UserLogRequestModel userLog) {
        this.userLog = userLog;
    }
}
