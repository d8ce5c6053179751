package ai.syvevia.faceclient.model;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

/** Answer of the liveness-config request; its result is read by mapper.LivenessConfigMapper. */
public class LivenessConfigResponseModel {

    @SerializedName("result")
    private JsonObject result;

    public JsonObject getResult() {
        return result;
    }
}
