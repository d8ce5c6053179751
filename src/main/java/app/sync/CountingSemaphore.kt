package app.sync

/** A counting semaphore: a number of permits, handed out fairly or not. */
typealias CountingSemaphore = java.util.concurrent.Semaphore
