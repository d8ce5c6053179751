package ai.syvevia.faceclient.model;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

/** Answer of the liveness submit: the request id, the model version and the findings object. */
public class FLFMResponseModel {

    @SerializedName("req_id")
    private String reqId;
    @SerializedName("model_version")
    private String modelVersion;
    @SerializedName("result")
    private JsonElement result;

    public String getReqId() {
        return reqId;
    }

    public String getModelVersion() {
        return modelVersion;
    }

    public JsonElement getResult() {
        return result;
    }
}
