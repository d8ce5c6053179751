package ai.syvevia.faceclient.utils;

import java.util.ArrayList;
import java.util.List;

/** The SDK's process-wide state: the client credentials set by {@link #init} and the retry codes. */
public final class GlobalData {

    private static GlobalData instance;

    private boolean initiated;
    private String clientId;
    private String clientSecret;
    private SyveViaEnvironment env = new SyveViaEnvironment();
    private List<Integer> retryHttpCodes = new ArrayList<>();
    /** Connect, read and write timeout of the liveness-config call, in seconds. */
    private long launchConfigCallTimeout = 20L;
    private DTSensorBiometrics dtSensorBiometrics;

    private GlobalData() {
    }

    public static synchronized GlobalData getInstance() {
        if (instance == null) {
            instance = new GlobalData();
        }
        return instance;
    }

    /** Sets the client credentials; capture can only start after this. */
    public synchronized void init(String clientId, String clientSecret) {
        this.clientId = clientId;
        this.clientSecret = clientSecret;
        this.initiated = true;
    }

    public boolean isInitiated() {
        return initiated;
    }

    public String getClientId() {
        return clientId;
    }

    public String getClientSecret() {
        return clientSecret;
    }

    public SyveViaEnvironment getEnv() {
        return env;
    }

    public List<Integer> getRetryHttpCodes() {
        return retryHttpCodes;
    }

    public void setRetryHttpCodes(List<Integer> retryHttpCodes) {
        this.retryHttpCodes = retryHttpCodes;
    }

    public long getLaunchConfigCallTimeout() {
        return launchConfigCallTimeout;
    }

    public DTSensorBiometrics getDtSensorBiometrics() {
        return dtSensorBiometrics;
    }
}
