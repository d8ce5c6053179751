package app.camera2

/** States of a capture session, in the order it goes through them. */
enum class CaptureSessionStates {
    UNINITIALIZED,
    INITIALIZED,
    GET_SURFACE,
    OPENING,
    OPENED,
    CLOSED,
    RELEASING,
    RELEASED;

    companion object {
        /** The state's number: its place in that order, 0 to 7. */
        @JvmStatic
        fun getStateCode(state: CaptureSessionStates): Int = state.ordinal

        @JvmStatic
        fun getStateName(state: CaptureSessionStates): String = state.name
    }
}
