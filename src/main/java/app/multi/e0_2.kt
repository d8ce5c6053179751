package app.multi

/** Whether a sequenced task has started: NOT_RUN until it runs, CANCELLED if it was called off first. */
enum class e0_2 {
    NOT_RUN,
    CANCELLED
}
