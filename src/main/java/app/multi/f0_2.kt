package app.multi

import java.util.concurrent.atomic.AtomicReference

/**
 * The running state of one sequenced task, changed atomically so that only one of "run" and
 * "cancel" can win. It starts as NOT_RUN.
 */
class f0_2 : AtomicReference<e0_2>(e0_2.NOT_RUN)
