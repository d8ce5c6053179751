/*
 * Holds what the integrating app asks of one capture: a client reference id, camera facing,
 * liveness mode, screen options, seven yes/no allow flags, an error-response flag and six hint
 * texts. Every field is private and read through a getter, and only clientRefId has a setter in
 * this class. Because the class is Serializable, the whole object, enum fields included, is
 * written out and read back when it travels as an intent extra.
 */
package ai.syvevia.faceclient.config;

import java.io.Serializable;

/**
 * What the integrating app asks of one capture. It travels to the capture screen as an intent
 * extra. The allow flags are "yes"/"no": a "no" makes the SDK itself turn the matching server
 * finding into an error.
 */
public class DTFaceConfig implements Serializable {

    /**
     * Enums serialize by constant name, so a value written under an old constant name cannot be
     * read back after that constant is renamed.
     */
    public enum CameraFacing {
        FRONT,
        BACK
    }

    public enum LivenessMode {
        /** The captured face is sent to the liveness server. */
        TEXTURELIVENESS,
        /** Only the captured image paths are returned. */
        NOLIVENESS
    }

    private String clientRefId;
    /**
     * With these two defaults, the front camera opens and the captured face goes to the liveness
     * server.
     */
    private CameraFacing facing = CameraFacing.FRONT;
    private LivenessMode mode = LivenessMode.TEXTURELIVENESS;
    private String faceCaptureTitle;
    private boolean showPoweredBy = true;
    private boolean autoCaptureEnabled = false;
    private boolean useCameraX = false;
    /**
     * Every allow flag starts as "yes". The is-prefixed getters below return this text rather than
     * a boolean, so callers compare strings.
     */
    private String allowMultipleFaces = "yes";
    private String allowEyesClosed = "yes";
    private String allowBlurFace = "yes";
    private String allowFaceMask = "yes";
    private String allowNonAlignedFace = "yes";
    private String allowLowLightImage = "yes";
    private String allowOccludedFace = "yes";
    private String responseInError = "no";
    /**
     * The six hint texts start null. DescModel's two parseThis methods turn a null or empty one
     * into the SDK's own text.
     */
    private String faceLiveDescription;
    private String faceNonLiveDescription;
    private String faceEyesClosedDescription;
    private String multipleFacesDescription;
    private String moveCameraAwayDescription;
    private String moveCameraClosureDescription;

    public String getClientRefId() {
        return clientRefId;
    }

    public void setClientRefId(String clientRefId) {
        this.clientRefId = clientRefId;
    }

    public CameraFacing getFacing() {
        return facing;
    }

    public LivenessMode getMode() {
        return mode;
    }

    public String getFaceCaptureTitle() {
        return faceCaptureTitle;
    }

    public boolean isShowPoweredBy() {
        return showPoweredBy;
    }

    public boolean isAutoCaptureEnabled() {
        return autoCaptureEnabled;
    }

    public boolean shouldUseCameraX() {
        return useCameraX;
    }

    /**
     * FLFMRequestModel has string fields for the same seven flags, so these values can be set on
     * the submit unchanged.
     */
    public String isAllowMultipleFaces() {
        return allowMultipleFaces;
    }

    public String isAllowEyesClosed() {
        return allowEyesClosed;
    }

    public String isAllowBlurFace() {
        return allowBlurFace;
    }

    public String isAllowFaceMask() {
        return allowFaceMask;
    }

    public String isAllowNonAlignedFace() {
        return allowNonAlignedFace;
    }

    public String isAllowLowLightImage() {
        return allowLowLightImage;
    }

    public String isAllowOccludedFace() {
        return allowOccludedFace;
    }

    public String isResponseInError() {
        return responseInError;
    }

    public String getFaceLiveDescription() {
        return faceLiveDescription;
    }

    public String getFaceNonLiveDescription() {
        return faceNonLiveDescription;
    }

    public String getFaceEyesClosedDescription() {
        return faceEyesClosedDescription;
    }

    public String getMultipleFacesDescription() {
        return multipleFacesDescription;
    }

    public String getMoveCameraAwayDescription() {
        return moveCameraAwayDescription;
    }

    public String getMoveCameraClosureDescription() {
        return moveCameraClosureDescription;
    }
}
