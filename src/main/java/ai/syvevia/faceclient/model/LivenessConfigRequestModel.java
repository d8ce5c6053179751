/*
 * Gson serializes an instance as the body of the liveness-config request, one JSON key per field.
 * The class has setters only, so callers fill it field by field. With Gson's defaults, a string
 * that is never set is left out. cameraFacing is a primitive, so if it is never set it goes out as
 * 0, which is neither front nor back.
 */
package ai.syvevia.faceclient.model;

import com.google.gson.annotations.SerializedName;

/** Body of the liveness-config request: who asks, for which session, from which device. */
public class LivenessConfigRequestModel {

    @SerializedName("client_id")
    private String clientId;
    @SerializedName("client_ref_id")
    private String clientRefId;
    @SerializedName("client_session_id")
    private String clientSessionId;
    @SerializedName("manufacturer")
    private String manufacturer;
    @SerializedName("model")
    private String model;
    /**
     * api_version is a string like the other device details, so any number must be turned into
     * text before it is set.
     */
    @SerializedName("api_version")
    private String apiVersion;
    @SerializedName("os_version")
    private String osVersion;
    @SerializedName("sdk_version")
    private String sdkVersion;
    /** 1 front, 2 back. */
    @SerializedName("camera_facing")
    private int cameraFacing;

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setClientRefId(String clientRefId) {
        this.clientRefId = clientRefId;
    }

    public void setClientSessionId(String clientSessionId) {
        this.clientSessionId = clientSessionId;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setApiVersion(String apiVersion) {
        this.apiVersion = apiVersion;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public void setCameraFacing(int cameraFacing) {
        this.cameraFacing = cameraFacing;
    }
}
