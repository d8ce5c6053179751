package o1

/** Whether a content capture event reports a view that appeared on screen or one that went away. */
enum class ContentCaptureEventType {
    VIEW_APPEAR,
    VIEW_DISAPPEAR
}
