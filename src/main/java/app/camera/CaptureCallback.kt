package app.camera

/** Marks a callback of a capture session's future work; what it is told is declared by its other types. */
interface CaptureCallback
