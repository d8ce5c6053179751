package app.text

import app.camera2.RequestMonitor

/** Text direction heuristics. */
object BidiConstants {
    /** The first strong character decides; text without one is left to right. */
    @JvmField
    val defaultHeuristic: RequestMonitor = RequestMonitor(BidiContext(), false)
}
