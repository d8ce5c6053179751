package ai.syvevia.faceclient.handlers;

import java.util.Map;

/** Receives the capture log events while logging is switched on by the liveness config. */
public interface LogListener {
    void onLog(String clientRefId, String clientSessionId, Map<String, Object> log);
}
