package ai.syvevia.faceclient.network;

import ai.syvevia.faceclient.utils.GlobalData;

import java.io.IOException;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Retries a call whose HTTP status is one of the liveness config's retry codes, up to
 * {@link #MAX_RETRIES} more times. One instance is shared by every client; once canceled it
 * passes each first answer through.
 */
public final class RetryInterceptor implements Interceptor {

    static final int MAX_RETRIES = 3;

    private static RetryInterceptor instance;

    private volatile boolean canceled;

    private RetryInterceptor() {
    }

    public static synchronized RetryInterceptor getInstance() {
        if (instance == null) {
            instance = new RetryInterceptor();
        }
        return instance;
    }

    public void setCanceled(boolean canceled) {
        this.canceled = canceled;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        int retries = 0;
        while (!canceled && retries < MAX_RETRIES && shouldRetry(response.code())) {
            response.close();
            retries++;
            response = chain.proceed(chain.request());
        }
        return response;
    }

    private static boolean shouldRetry(int code) {
        List<Integer> codes = GlobalData.getInstance().getRetryHttpCodes();
        return codes != null && codes.contains(code);
    }
}
