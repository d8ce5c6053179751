package ai.syvevia.faceclient.utils;

/** Events of the capture log. */
public enum LogEvent {
    /** Screen opened, no face seen yet. */
    INIT,
    /** A face was seen by the detector. */
    FACE,
    CAPTURE,
    CANCEL
}
