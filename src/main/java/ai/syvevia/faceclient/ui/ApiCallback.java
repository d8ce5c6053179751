/*
 * Retrofit calls onResponse for any HTTP answer and onFailure when no answer arrives; each path
 * ends in one call into the activity, success through the static handleResponse and every failure
 * through sendBackResult with a DTException and no result.
 */
package ai.syvevia.faceclient.ui;

import ai.syvevia.faceclient.exception.DTException;
import ai.syvevia.faceclient.model.FLFMResponseModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Answer of the liveness submit: a body goes to the activity's result parsing; an error status,
 * an empty body or a transport failure ends the capture with INTERNAL_ERROR.
 */
public final class ApiCallback implements Callback<FLFMResponseModel> {

    public final DTFaceActivity activity;

    public ApiCallback(DTFaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<FLFMResponseModel> call, Response<FLFMResponseModel> response) {
        FLFMResponseModel body = response.body();
        // A 2xx answer with no body, as Retrofit gives for a 204, is handled like an error status.
        if (response.isSuccessful() && body != null) {
            DTFaceActivity.handleResponse(activity, body);
            return;
        }
        // The unread error body is closed to release the connection; an exception while closing is
        // swallowed so the capture still ends.
        try {
            if (response.errorBody() != null) {
                response.errorBody().close();
            }
        } catch (Exception ignored) {
        }
        // For example, a 503 answer ends with the message "Liveness check failed, HTTP 503".
        activity.sendBackResult(new DTException(DTException.SyveViaSdkErrorCode.INTERNAL_ERROR,
                "Liveness check failed, HTTP " + response.code()), null);
    }

    @Override
    public void onFailure(Call<FLFMResponseModel> call, Throwable t) {
        // A missing throwable or message leaves the detail empty.
        String message = t != null && t.getLocalizedMessage() != null ? t.getLocalizedMessage() : "";
        activity.sendBackResult(new DTException(DTException.SyveViaSdkErrorCode.INTERNAL_ERROR,
                "Liveness check failed, " + message), null);
    }
}
