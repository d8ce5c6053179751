package scheduler

/** A condition an upload job waits for. */
enum class JobFlag {
    NETWORK_UNMETERED,
    DEVICE_IDLE,
    DEVICE_CHARGING
}
