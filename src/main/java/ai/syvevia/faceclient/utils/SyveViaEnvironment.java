package ai.syvevia.faceclient.utils;

/**
 * Where the liveness server is. The base URL comes from the system property
 * {@value #BASE_URL_PROPERTY}, read each time it is asked for, so a run can point the SDK at a
 * server of its own.
 */
public class SyveViaEnvironment {

    public static final String BASE_URL_PROPERTY = "syvevia.api.url";
    private static final String DEFAULT_BASE_URL = "http://127.0.0.1/";

    /** The base URL, always ending in "/" as Retrofit wants it. */
    public String getBaseUrl() {
        String url = System.getProperty(BASE_URL_PROPERTY, DEFAULT_BASE_URL);
        return url.endsWith("/") ? url : url + "/";
    }
}
